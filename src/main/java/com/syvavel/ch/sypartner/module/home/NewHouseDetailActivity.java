/*
 * Shows one new-house project as a vertical list: a header with an image banner, the title, quick
 * links and a horizontal row of experts, then one row per company, each with its own horizontal
 * row of channel members. The item id and title arrive as intent extras. InitializeData builds the
 * adapters first and then requests the project by that id. The response replaces the shared model
 * and lists, and the company list is pushed into the adapter with setData. Header quick links are
 * gated by static flags in AccountFeatureToggles, while the expert, company and channel actions
 * check the stored user_type and isVIP values each time they are clicked.
 */
package com.syvavel.ch.sypartner.module.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ch.chtool.net.OkHttpClientManager;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.syvavel.ch.sypartner.R;
import com.syvavel.ch.sypartner.activity.AppActivity;
import com.syvavel.ch.sypartner.config.AccountFeatureToggles;
import com.syvavel.ch.sypartner.model.新房展示详情Model;
import com.syvavel.ch.sypartner.module.team.TeamProfileActivity;
import com.syvavel.ch.sypartner.module.首页.在线报备;
import com.syvavel.ch.sypartner.utils.GlideImageUtils;
import com.lornenex.liquorslib.adapter.RecyclerAdapter;
import com.lornenex.liquorslib.adapter.RecyclerHFAdapter;
import com.lornenex.liquorslib.adapter.RecyclerViewHelper;
import com.lornenex.liquorslib.adapter.RecyclerViewHolder;
import com.squareup.okhttp.Request;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * The request in getData appends itemId, so it depends on InitializeComponent having read the
 * extras before InitializeData runs.
 */
@ContentView(R.layout.app_activity_xffy_detail)
public class NewHouseDetailActivity extends AppActivity
{
    /**
     * Outer vertical list. The header and each company row hold their own nested view with the
     * same id recyclerView, looked up through the row holder rather than through this field.
     */
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;

    /**
     * Starts as an empty model, so the field is not null before the response. getData replaces it
     * whole, and the click handlers read it when clicked, so they see the most recently loaded
     * response.
     */
    private 新房展示详情Model bean = new 新房展示详情Model();
    /**
     * Image URLs for the header banner, also forwarded as the banner_list extra to the report
     * screen. getData replaces this list with a new one rather than clearing it.
     */
    private ArrayList<String> bannerList = new ArrayList<>();
    /**
     * Feeds the header's expert row. The header callback reads this field when it binds, so the
     * list created in getData only reaches that row on a later bind of the header.
     */
    private List<新房展示详情Model.DataBean.ExpertBean> mExpertList = new ArrayList<>();
    /**
     * Handed to the adapter at construction. getData builds a new list and passes it through
     * setData, so assigning this field alone would not change what the adapter shows.
     */
    private List<新房展示详情Model.DataBean.CompanyBean> mCompanyList = new ArrayList<>();
    private RecyclerHFAdapter<新房展示详情Model.DataBean.CompanyBean> recyclerHFAdapter;

    // 延展数据
    private String title_str = "";
    /**
     * Project id from the item_id extra, 0 when the extra is absent. It is used in the request URL
     * and forwarded to the report, expert list, school, subway and location screens.
     */
    private int itemId = 0;


    @Override
    protected void InitializeComponent()
    {
        // 延展数据
        Intent intent = getIntent();
        title_str = intent.getStringExtra("title_str");
        itemId = intent.getIntExtra("item_id", 0);

        setToolbarTitle(title_str);

    }

    @Override
    protected void InitializeData()
    {
        // The response callback in getData calls setData on recyclerHFAdapter, so the adapter is
        // built before the request is sent.
        initRecyclerView();
        getData();
    }

    @Override
    protected void InitializeEvent()
    {

    }

    /**
     * Builds a header-plus-items adapter whose items are the companies in mCompanyList, adds the
     * single header, and attaches the adapter vertically to the outer list.
     */
    private void initRecyclerView()
    {
        // adapter 内容
        recyclerHFAdapter = new RecyclerHFAdapter<>(oThis, mCompanyList, new RecyclerHFAdapter.OnItemViewListener<新房展示详情Model.DataBean.CompanyBean>()
        {
            @Override
            public int itemLayout()
            {
                return R.layout.app_item_xffy_detail_item;
            }

            @Override
            public void itemView(RecyclerViewHolder holder, int i, final 新房展示详情Model.DataBean.CompanyBean bean)
            {
                TextView textView_在线报备 = holder.getView(R.id.textView_在线报备);
                TextView textView_详情名称 = holder.getView(R.id.textView_详情名称);
                TextView textView_佣金 = holder.getView(R.id.textView_佣金);
                TextView textView_结佣 = holder.getView(R.id.textView_结佣);
                TextView textView_公司联系人 = holder.getView(R.id.textView_公司联系人);
                TextView textView_查看更多 = holder.getView(R.id.textView_查看更多);

                RecyclerView recyclerView = holder.getView(R.id.recyclerView);


                textView_在线报备.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Access rule shared by every list action in this class. user_type "2" or
                        // "5" with isVIP "1" opens the target. Either type with isVIP "0" gets the
                        // first toast text. Any other combination falls through to the last toast,
                        // for example user_type "3", or user_type "2" with isVIP "".
                        if (getUSER("user_type").equals("2") && getUSER("isVIP").equals("0"))
                        {
                            ToastShort("请购买会员开通此权限");
                        }
                        else if (getUSER("user_type").equals("2") && getUSER("isVIP").equals("1"))
                        {
                            Intent intent = new Intent(oThis, 在线报备.class);

                            // title and project_name both carry the title from the launching
                            // intent, not a value from the response.
                            intent.putExtra("title", title_str);
                            intent.putExtra("item_id", itemId);
                            intent.putExtra("project_name", title_str);
                            intent.putExtra("company_id", String.valueOf(bean.getCompany_id()));
                            intent.putExtra("company", bean.getCompany_name());

                            // Qualified with the outer class because the row parameter bean
                            // shadows the field. The notice comes from the last loaded response.
                            intent.putExtra("notice", NewHouseDetailActivity.this.bean.getData().getNotice());
                            // bannerList is read at click time, so this is the list built by the
                            // latest getData.
                            intent.putStringArrayListExtra("banner_list", bannerList);


                            startActivity(intent);
                        }
                        else if (getUSER("user_type").equals("5") && getUSER("isVIP").equals("0"))
                        {
                            ToastShort("请购买会员开通此权限");
                        }
                        else if (getUSER("user_type").equals("5") && getUSER("isVIP").equals("1"))
                        {

                            Intent intent = new Intent(oThis, 在线报备.class);

                            intent.putExtra("title", title_str);
                            intent.putExtra("item_id", itemId);
                            intent.putExtra("project_name", title_str);
                            intent.putExtra("company_id", bean.getCompany_id());
                            intent.putExtra("company", bean.getCompany_name());

                            intent.putExtra("notice", NewHouseDetailActivity.this.bean.getData().getNotice());
                            intent.putStringArrayListExtra("banner_list", bannerList);
                            startActivity(intent);
                        }
                        else
                        {
                            ToastShort("您的账号没有此权限");
                        }

                    }
                });

                // Row texts come straight from the company entry. The yong and yong_type values
                // are shown exactly as received.
                textView_详情名称.setText(bean.getCompany_name());
                textView_佣金.setText(bean.getYong());
                textView_结佣.setText(bean.getYong_type());
                textView_公司联系人.setText(bean.getConnect());

                textView_查看更多.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if (getUSER("user_type").equals("2") && getUSER("isVIP").equals("0"))
                        {
                            ToastShort("请购买会员开通此权限");
                        }
                        else if (getUSER("user_type").equals("2") && getUSER("isVIP").equals("1"))
                        {
                            // The expert list gets type_str "2" plus this company's id. The header
                            // link sends "1" with an empty company_id, so the two entry points
                            // differ only in these extras, while item_id is the same.
                            Intent intent = new Intent(oThis, ExpertListActivity.class);
                            intent.putExtra("type_str", "2");

                            intent.putExtra("item_id", itemId);
                            intent.putExtra("company_id", bean.getCompany_id());
                            startActivity(intent);
                        }
                        else if (getUSER("user_type").equals("5") && getUSER("isVIP").equals("0"))
                        {
                            ToastShort("请购买会员开通此权限");
                        }
                        else if (getUSER("user_type").equals("5") && getUSER("isVIP").equals("1"))
                        {

                            Intent intent = new Intent(oThis, ExpertListActivity.class);

                            intent.putExtra("type_str", "2");
                            intent.putExtra("item_id", itemId);
                            intent.putExtra("company_id", bean.getCompany_id());
                            startActivity(intent);
                        }
                        else
                        {
                            ToastShort("您的账号没有此权限");
                        }


                    }
                });

                // Nested horizontal adapter over this company's channel list. A new adapter and
                // helper are created every time the company row binds.
                RecyclerAdapter<新房展示详情Model.DataBean.CompanyBean.ChannelBean> beanRecyclerAdapter = new RecyclerAdapter<>(oThis, bean.getChannel(), new RecyclerAdapter.OnItemViewListener<新房展示详情Model.DataBean.CompanyBean.ChannelBean>()
                {
                    @Override
                    public int itemLayout()
                    {
                        return R.layout.app_item_xffy_zj_item;
                    }

                    @Override
                    public void itemView(RecyclerViewHolder holder, int i, final 新房展示详情Model.DataBean.CompanyBean.ChannelBean bean)
                    {
                        LinearLayout linearLayout = holder.getView(R.id.linearLayout);
                        ImageView imageView_head = holder.getView(R.id.imageView_head);
                        TextView textView_title = holder.getView(R.id.textView_title);

                        // Head image loaded as a circle from the channel's image URL.
                        GlideImageUtils.displayToCircle(oThis, imageView_head, bean.getChannel_image_url());

                        textView_title.setText(bean.getUsername());

                        linearLayout.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                if (getUSER("user_type").equals("2") && getUSER("isVIP").equals("0"))
                                {
                                    ToastShort("请购买会员开通此权限");
                                }
                                else if (getUSER("user_type").equals("2") && getUSER("isVIP").equals("1"))
                                {
                                    Intent intent = new Intent(oThis, TeamProfileActivity.class);
                                    intent.putExtra("team_id", bean.getTeam_id());
                                    // Fixed toolbar title for the profile screen; the team itself
                                    // is selected by team_id alone.
                                    intent.putExtra("title_str", "战队资料");
                                    startActivity(intent);
                                }
                                else if (getUSER("user_type").equals("5") && getUSER("isVIP").equals("0"))
                                {
                                    ToastShort("请购买会员开通此权限");
                                }
                                else if (getUSER("user_type").equals("5") && getUSER("isVIP").equals("1"))
                                {
                                    Intent intent = new Intent(oThis, TeamProfileActivity.class);
                                    intent.putExtra("team_id", bean.getTeam_id());
                                    intent.putExtra("title_str", "战队资料");
                                    startActivity(intent);
                                }
                                else
                                {
                                    ToastShort("您的账号没有此权限");
                                }

                            }
                        });

                    }
                });

                // Attaches the channel adapter horizontally to the row's own nested list, not to
                // the outer recyclerView field.
                RecyclerViewHelper recyclerViewHelper = new RecyclerViewHelper(NewHouseDetailActivity.this.oThis, recyclerView);
                recyclerViewHelper.setListViewForHorizontal(beanRecyclerAdapter);
            }
        });

        // Single header above the company rows. Its callback reads bannerList, mExpertList,
        // title_str and the model field when it binds, not when it is added.
        recyclerHFAdapter.addHeaderView(new RecyclerHFAdapter.OnHeaderViewListener()
        {
            @Override
            public int itemLayout()
            {
                return R.layout.app_item_xffy_detail_header;
            }

            @Override
            public void itemView(RecyclerViewHolder holder)
            {
                Banner banner = holder.getView(R.id.banner);
                TextView textView_标题 = holder.getView(R.id.textView_标题);
                TextView textView_一键拨号 = holder.getView(R.id.textView_一键拨号);
                RelativeLayout layout_详情 = holder.getView(R.id.layout_详情);
                RelativeLayout layout_价格 = holder.getView(R.id.layout_价格);
                RelativeLayout layout_学区 = holder.getView(R.id.layout_学区);
                RelativeLayout layout_地铁 = holder.getView(R.id.layout_地铁);
                RelativeLayout layout_位置 = holder.getView(R.id.layout_位置);
                TextView textView_查看更多 = holder.getView(R.id.textView_查看更多);
                RecyclerView recyclerView = holder.getView(R.id.recyclerView);


                // The banner is configured only when URLs exist. A header bound before the
                // response arrives, with an empty list, shows no images until it is bound again.
                if (bannerList.size() > 0)
                {
                    initBanner(banner, bannerList);
                }

                // The header title comes from the intent extra, not from the response.
                textView_标题.setText(title_str);
                textView_一键拨号.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // The header quick links are gated by the static flags in AccountFeatureToggles,
                        // not by the user_type/isVIP check used for the expert and company actions.
                        if (AccountFeatureToggles.新盘项目_直播售楼处)
                        {
                            // The number is read from the model at click time. ACTION_DIAL only
                            // opens the dialer with tel:<number> filled in and places no call, so
                            // no call permission is involved.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.getData().getSale_office_call()));
                            // Starts the dialer in its own task.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                        else
                        {
                            ToastShort("请购买会员开通此权限");
                        }

                    }
                });

                layout_详情.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if (AccountFeatureToggles.新盘项目_详情)
                        {
                            Intent intent = new Intent(oThis, HouseSourceDetailParkActivity.class);
                            // The details and price links send item_id taken from the loaded
                            // model. The school, subway and location links send itemId from the
                            // intent instead.
                            intent.putExtra("item_id", bean.getData().getItem_id());
                            startActivity(intent);
                        }
                        else
                        {
                            ToastShort("请购买会员开通此权限");
                        }

                    }
                });

                layout_价格.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if (AccountFeatureToggles.新盘项目_价格)
                        {
                            Intent intent = new Intent(oThis, HouseSourceDetailPriceActivity.class);
                            intent.putExtra("item_id", bean.getData().getItem_id());
                            startActivity(intent);
                        } else
                        {
                            ToastShort("请购买会员开通此权限");
                        }

                    }
                });

                layout_学区.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if (AccountFeatureToggles.新盘项目_学区)
                        {
                            Intent intent = new Intent(oThis, HouseDetailSchoolActivity.class);
                            // Uses itemId from the intent, which is set before any response
                            // arrives.
                            intent.putExtra("item_id", itemId);
                            startActivity(intent);
                        } else
                        {
                            ToastShort("请购买会员开通此权限");
                        }

                    }
                });

                layout_地铁.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if (AccountFeatureToggles.新盘项目_地铁)
                        {
                            Intent intent = new Intent(oThis, HouseDetailSubwayActivity.class);
                            intent.putExtra("item_id", itemId);
                            startActivity(intent);
                        } else
                        {
                            ToastShort("请购买会员开通此权限");
                        }

                    }
                });

                layout_位置.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if (AccountFeatureToggles.新盘项目_位置)
                        {
                            Intent intent = new Intent(oThis, HouseDetailLocationActivity.class);
                            intent.putExtra("item_id", itemId);
                            startActivity(intent);
                        } else
                        {
                            ToastShort("请购买会员开通此权限");
                        }

                    }
                });

                textView_查看更多.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Same user_type and isVIP rule as in the company rows.
                        if (getUSER("user_type").equals("2") && getUSER("isVIP").equals("0"))
                        {
                            ToastShort("请购买会员开通此权限");
                        }
                        else if (getUSER("user_type").equals("2") && getUSER("isVIP").equals("1"))
                        {
                            Intent intent = new Intent(oThis, ExpertListActivity.class);

                            // type_str "1" with an empty company_id, compared with "2" plus a
                            // company id from each company row.
                            intent.putExtra("type_str", "1");
                            intent.putExtra("item_id", itemId);
                            intent.putExtra("company_id", "");
                            startActivity(intent);
                        }
                        else if (getUSER("user_type").equals("5") && getUSER("isVIP").equals("0"))
                        {
                            ToastShort("请购买会员开通此权限");
                        }
                        else if (getUSER("user_type").equals("5") && getUSER("isVIP").equals("1"))
                        {
                            Intent intent = new Intent(oThis, ExpertListActivity.class);

                            intent.putExtra("type_str", "1");
                            intent.putExtra("item_id", itemId);
                            intent.putExtra("company_id", "");
                            startActivity(intent);
                        }
                        else
                        {
                            ToastShort("您的账号没有此权限");
                        }

                    }
                });

                // Built over whatever list mExpertList refers to at the moment the header binds.
                RecyclerAdapter<新房展示详情Model.DataBean.ExpertBean> beanRecyclerAdapter = new RecyclerAdapter<>(oThis, mExpertList, new RecyclerAdapter.OnItemViewListener<新房展示详情Model.DataBean.ExpertBean>()
                {
                    @Override
                    public int itemLayout()
                    {
                        return R.layout.app_item_xffy_zj_item;
                    }

                    @Override
                    public void itemView(RecyclerViewHolder holder, int i, final 新房展示详情Model.DataBean.ExpertBean bean)
                    {
                        LinearLayout linearLayout = holder.getView(R.id.linearLayout);
                        ImageView imageView_head = holder.getView(R.id.imageView_head);
                        TextView textView_title = holder.getView(R.id.textView_title);

                        // Circular head image from the expert's image URL.
                        GlideImageUtils.displayToCircle(oThis, imageView_head, bean.getExpert_image_url());

                        textView_title.setText(bean.getUsername());


                        linearLayout.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                if (getUSER("user_type").equals("2") && getUSER("isVIP").equals("0"))
                                {
                                    ToastShort("请购买会员开通此权限");
                                }
                                else if (getUSER("user_type").equals("2") && getUSER("isVIP").equals("1"))
                                {
                                    Intent intent = new Intent(oThis, TeamProfileActivity.class);
                                    // Opens the profile for the expert's team_id, the same target
                                    // the channel rows use.
                                    intent.putExtra("team_id", bean.getTeam_id());
                                    intent.putExtra("title_str", "战队资料");
                                    startActivity(intent);
                                }
                                else if (getUSER("user_type").equals("5") && getUSER("isVIP").equals("0"))
                                {
                                    ToastShort("请购买会员开通此权限");
                                }
                                else if (getUSER("user_type").equals("5") && getUSER("isVIP").equals("1"))
                                {
                                    Intent intent = new Intent(oThis, TeamProfileActivity.class);
                                    intent.putExtra("team_id", bean.getTeam_id());
                                    intent.putExtra("title_str", "战队资料");
                                    startActivity(intent);
                                }
                                else
                                {
                                    ToastShort("您的账号没有此权限");
                                }

                            }
                        });

                    }
                });

                // Attaches the expert adapter horizontally to the header's own nested list.
                RecyclerViewHelper recyclerViewHelper = new RecyclerViewHelper(NewHouseDetailActivity.this.oThis, recyclerView);
                recyclerViewHelper.setListViewForHorizontal(beanRecyclerAdapter);
            }
        });


        // The outer list is laid out vertically and uses the header adapter built above.
        RecyclerViewHelper recyclerViewHelper = new RecyclerViewHelper(oThis, recyclerView);
        recyclerViewHelper.setListViewForVertical(recyclerHFAdapter);

    }


    // banner------------------------------------------------------------
    private class BannerLoader extends ImageLoader
    {
        /**
         * path is cast to String. This holds because initBanner only receives a List<String>.
         * Images are loaded with the activity context rather than the one supplied.
         */
        @Override
        public void displayImage(Context context, Object path, ImageView imageView)
        {
            GlideImageUtils.display(NewHouseDetailActivity.this.oThis, imageView, (String) path);
        }
    }

    /**
     * Configures the banner and then starts it. start comes last so the images, loader, delay and
     * indicator are all set when playback begins.
     */
    private void initBanner(Banner banner, List<String> bannerList)
    {
        // A new loader is created on every call, that is, on every header bind that has URLs.
        banner.setImageLoader(new NewHouseDetailActivity.BannerLoader());
        banner.setImages(bannerList);
        // 4000 ms between slides, with autoplay switched on.
        banner.setDelayTime(4000);
        banner.isAutoPlay(true);
        // The indicator is centred.
        banner.setIndicatorGravity(BannerConfig.CENTER);
        // Clicks on banner slides do nothing.
        banner.setOnBannerListener(new OnBannerListener()
        {
            @Override
            public void OnBannerClick(int position)
            {

            }
        });
        banner.start();
    }

    // data-----------------------------------------------------------

    private void getData()
    {
        // The loading indicator is dismissed in both callbacks before any parsing, so a parse
        // failure does not leave it on screen.
        ShowLoading();
        // Asynchronous GET with itemId appended to the query. When no item_id extra was passed,
        // this requests item_id=0.
        OkHttpClientManager.getAsyn("http://api.example/sy/index.php/index/item/getiteminfo.html?item_id=" + itemId, new OkHttpClientManager.ResultCallback<String>()
        {
            @Override
            public void onError(Request request, Exception e)
            {
                // The error path only hides the loader. No message is shown, and the model and
                // lists keep their previous contents.
                DismissLoading();
            }

            @Override
            public void onResponse(String response)
            {
                DismissLoading();
                try
                {
                    // First parse with org.json, only to read code and message. getString throws
                    // JSONException if either key is missing; that lands in the catch below, and
                    // the screen stays as it was.
                    JSONObject json = new JSONObject(response);
                    String code = json.getString("code");
                    String message = json.getString("message");

                    // code is compared as a string. For example, "200" loads the data, while "500"
                    // shows the server's message as a toast and changes nothing.
                    if (code.equals("200"))
                    {
                        // Second parse of the same response text, this time into the typed model
                        // with Gson.
                        JsonReader reader = new JsonReader(new StringReader(response));
                        bean = new Gson().fromJson(reader, 新房展示详情Model.class);

                        // Each list is replaced with a fresh copy rather than cleared. Adapters
                        // built earlier therefore still hold the old lists; only the company
                        // adapter receives the new one, through setData below.
                        bannerList = new ArrayList<>();
                        bannerList.addAll(bean.getData().getImage_url());

                        mCompanyList = new ArrayList<>();
                        mCompanyList.addAll(bean.getData().getCompany());

                        mExpertList = new ArrayList<>();
                        mExpertList.addAll(bean.getData().getExpert());

                        // Hands the new company list to the adapter. The header picks up the new
                        // bannerList and mExpertList only when it binds again.
                        recyclerHFAdapter.setData(mCompanyList);

                    }
                    else
                    {
                        ToastShort(message);
                    }

                } catch (JSONException e)
                {
                    // A JSON error is only logged; no message is shown.
                    e.printStackTrace();
                }
            }
        });
    }
}
