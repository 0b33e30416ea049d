/*
 * Shows a paged, filterable list of house listings under a header with an image banner and eight
 * filter buttons. getList builds a GET query from the filter id fields, the encoded search text
 * and page, then requests it asynchronously. A successful response is parsed with Gson: the banner
 * URLs are replaced, the items are appended to itemList, and itemList is handed to the adapter.
 * Filter results from ScreenActivity, the search key, the reset button and pull-to-refresh all set
 * page to 1, replace both lists and reload, while scrolling near the end loads page + 1. The page,
 * isLoading, noMoreData and isSwipeRefresh fields coordinate these paths with the request
 * callbacks.
 */
package com.syvavel.ch.sypartner.module.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ch.chtool.net.OkHttpClientManager;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.syvavel.ch.sypartner.R;
import com.syvavel.ch.sypartner.activity.AppActivity;
import com.syvavel.ch.sypartner.config.AccountFeatureToggles;
import com.syvavel.ch.sypartner.model.HouseListModel;
import com.syvavel.ch.sypartner.module.u7b5bu9009u6761u4ef6.ScreenActivity;
import com.syvavel.ch.sypartner.utils.GlideImageUtils;
import com.lornenex.liquorslib.adapter.RecyclerHFAdapter;
import com.lornenex.liquorslib.adapter.RecyclerViewHelper;
import com.lornenex.liquorslib.adapter.RecyclerViewHolder;
import com.squareup.okhttp.Request;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 新房展示列表页
 */
@ContentView(R.layout.app_activity_xffy_list)
public class NewHouseListActivity extends AppActivity {
	@ViewInject(R.id.imageView)
	private ImageView imageView;                //返回
	@ViewInject(R.id.editText_搜索)
	private EditText editText_搜索;              //搜索
	@ViewInject(R.id.textView_重置)
	private TextView textView_重置;              //重置

	@ViewInject(R.id.swipeRefreshLayout)
	private SwipeRefreshLayout swipeRefreshLayout;
	@ViewInject(R.id.recyclerView)
	private RecyclerView recyclerView;
	private RecyclerHFAdapter<HouseListModel.DataBean.ItemBean> recyclerHFAdapter;

	/**
	 * Replaced by each successful parse in getList; it holds only the latest page's response.
	 */
	private HouseListModel bean = new HouseListModel();
	/**
	 * Read by the header binder when it sets up the banner; each successful response replaces it
	 * with that response's advertise URLs, so it is replaced rather than appended across pages.
	 */
	private List<String> bannerList = new ArrayList<>();                    //轮播图集合
	/**
	 * Accumulates items across pages and is passed to the adapter through setData after each
	 * success; resets assign a new list instead of clearing, so the next page-1 response starts
	 * from empty.
	 */
	private List<HouseListModel.DataBean.ItemBean> itemList = new ArrayList<>();

	/**
	 * Every filter id starts as an empty string, which puts an empty value such as "zone_id=&"
	 * into the query.
	 */
	private String zone_id = "";             //区域id
	private String street_id = "";           //街道id
	private String purpose_id = "";          //房屋属性id
	private String product_id = "";          //产品id
	private String product_cid = "";         //产品子id
	private String product_tid = "";         //产品标签id
	private String price_id = "";            //总价id
	private String area_id = "";             //面积id
	private String room_id = "";             //功能id
	private String school_type_id = "";      //学校类型id
	private String school_name_id = "";      //学校名称id
	private String line_id = "";             //地铁线路id
	private String station_id = "";          //地铁站id
	private String year_id = "";          	 //建筑年代id

	/**
	 * 1-based page number sent to the server; raised by the scroll listener and rolled back by
	 * onError when above 1.
	 */
	private int page = 1;
	/**
	 * Set only by pull-to-refresh so that onResponse knows to stop the refresh spinner.
	 */
	private boolean isSwipeRefresh = false;
	/**
	 * True from the start of getList until either callback runs; it keeps the scroll listener from
	 * firing a second request for the same scroll.
	 */
	private boolean isLoading = false;

	@Override
	protected void InitializeComponent() {
		setToolbar(false);
		initTitle();
	}

	@Override
	protected void InitializeEvent() {
	}

	@Override
	protected void InitializeData() {
		// Must run before getList, because the request callbacks use recyclerHFAdapter and
		// swipeRefreshLayout, which this sets up.
		initRecyclerView();
		getList();
	}

	/**
	 * 标题栏初始化
	 */
	private void initTitle() {
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//搜索
		editText_搜索.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View view, int i, KeyEvent keyEvent) {
				// Only the ACTION_DOWN of Enter triggers a search, so one key press sends one
				// request even though the key-up event also reaches this listener.
				if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(oThis.getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
					// A new search starts from page 1 with fresh lists, so results of the previous
					// query are not kept.
					page = 1;
					bannerList = new ArrayList<>();
					itemList = new ArrayList<>();
					getList();
				}
				// Returning false leaves the key event unconsumed, so the EditText still gets its
				// normal handling.
				return false;
			}
		});
		//重置
		textView_重置.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Clears every filter id, including year_id, so the next query carries no filters.
				zone_id = "";             //区域id
				street_id = "";           //街道id
				purpose_id = "";          //房屋属性id
				product_id = "";          //产品id
				product_cid = "";         //产品子id
				product_tid = "";         //产品标签id
				price_id = "";            //总价id
				area_id = "";             //面积id
				room_id = "";             //功能id
				school_type_id = "";      //学校类型id
				school_name_id = "";      //学校名称id
				line_id = "";             //地铁线路id
				station_id = "";          //地铁站id
				year_id = "";          	 //建筑年代id

				// The search text is cleared before getList, which reads it, so the reload sends
				// an empty item_name.
				editText_搜索.setText("");
				page = 1;
				bannerList = new ArrayList<>();
				itemList = new ArrayList<>();
				getList();
			}
		});
	}

	/**
	 * RecyclerView初始化
	 */
	private void initRecyclerView() {
		//刷新事件处理
		swipeRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE);
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				page = 1;
				// Lets onResponse stop the spinner; onError stops it in any case.
				isSwipeRefresh = true;
				//三个重新实例化，否则数据重复
				bannerList = new ArrayList<>();
				itemList = new ArrayList<>();
				getList();
			}
		});

		//适配器初始化
		recyclerHFAdapter = new RecyclerHFAdapter<>(oThis, itemList, new RecyclerHFAdapter.OnItemViewListener<HouseListModel.DataBean.ItemBean>() {
			@Override
			public int itemLayout() {
				return R.layout.app_item_base_house;
			}

			// Each row layout holds two blocks; the item's type decides which block is visible,
			// and the other is hidden so a recycled row never shows both.
			@Override
			public void itemView(RecyclerViewHolder holder, int position, final HouseListModel.DataBean.ItemBean itemBean) {
				LinearLayout layout_new = holder.getView(R.id.layout_new);
				ImageView imageView_new_图片 = holder.getView(R.id.imageView_new_图片);
				TextView textView_new_标题 = holder.getView(R.id.textView_new_标题);
				TextView textView_new_详情1 = holder.getView(R.id.textView_new_详情1);
				TextView textView_new_详情2 = holder.getView(R.id.textView_new_详情2);
				LinearLayout layout_second = holder.getView(R.id.layout_second);
				ImageView imageView_second_图片 = holder.getView(R.id.imageView_second_图片);
				TextView textView_second_标题 = holder.getView(R.id.textView_second_标题);
				TextView textView_second_详情1 = holder.getView(R.id.textView_second_详情1);
				TextView textView_second_详情2 = holder.getView(R.id.textView_second_详情2);
				TextView textView_second_详情3 = holder.getView(R.id.textView_second_详情3);


				// Only an exact match of "二手房" uses layout_second; every other item_type value
				// takes the layout_new branch.
				if (itemBean.getItem_type().equals("二手房")) {
					layout_new.setVisibility(View.GONE);
					layout_second.setVisibility(View.VISIBLE);

					Glide.with(oThis).load(itemBean.getImage_url()).into(imageView_second_图片);
					textView_second_标题.setText(itemBean.getItem_name());
					textView_second_详情1.setText(itemBean.getCommunity_name());
					// Joins the fields with commas, for example house_type "A", direction "B",
					// floor "C" and house_area "89" give "A,B,C,89㎡".
					textView_second_详情2.setText(itemBean.getHouse_type() + "," + itemBean.getDirection() + ","
							+ itemBean.getFloor() + "," + itemBean.getHouse_area() + "㎡");
					// For example, price 25000 and total_price 300 show "25000元/㎡,300万元".
					textView_second_详情3.setText(itemBean.getPrice() + "元/㎡," + itemBean.getTotal_price() + "万元");
					layout_second.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// Both branches pass the same item_id and title_str extras; only the
							// target activity differs.
							Intent intent = new Intent(oThis, HouseDetailActivity.class);
							intent.putExtra("item_id", itemBean.getItem_id());
							intent.putExtra("title_str", itemBean.getItem_name());
							startActivity(intent);
						}
					});
				} else {
					layout_new.setVisibility(View.VISIBLE);
					layout_second.setVisibility(View.GONE);

					Glide.with(oThis).load(itemBean.getImage_url()).into(imageView_new_图片);
					textView_new_标题.setText(itemBean.getItem_name());
					// Zone and street are joined with no separator.
					textView_new_详情1.setText(itemBean.getZone() + itemBean.getStreet());
					textView_new_详情2.setText(itemBean.getPrice() + "元/㎡");
					layout_new.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							Intent intent = new Intent(oThis, NewHouseDetailActivity.class);
							intent.putExtra("item_id", itemBean.getItem_id());
							intent.putExtra("title_str", itemBean.getItem_name());
							startActivity(intent);
						}
					});
				}
			}
		});

		//头部布局添加
		recyclerHFAdapter.addHeaderView(new RecyclerHFAdapter.OnHeaderViewListener() {
			@Override
			public int itemLayout() {
				return R.layout.app_item_xffy_header;
			}

			@Override
			public void itemView(RecyclerViewHolder holder) {
				Banner banner = holder.getView(R.id.banner);                                                        //轮播图
				// Before the first response bannerList is empty, and the banner is then left
				// without images or playback.
				if (bannerList.size() > 0) initBanner(banner, bannerList);                                                     //设置轮播图
				RelativeLayout relativeLayout_qy = holder.getView(R.id.relativeLayout_qy);                          //区域
				RelativeLayout relativeLayout_sx = holder.getView(R.id.relativeLayout_sx);                          //属性
				RelativeLayout relativeLayout_cp = holder.getView(R.id.relativeLayout_cp);                          //产品
				RelativeLayout relativeLayout_jg = holder.getView(R.id.relativeLayout_jg);                          //价格
				RelativeLayout relativeLayout_mj = holder.getView(R.id.relativeLayout_mj);                          //面积
				RelativeLayout relativeLayout_gn = holder.getView(R.id.relativeLayout_gn);                          //功能
				RelativeLayout relativeLayout_xq = holder.getView(R.id.relativeLayout_xq);                          //学区
				RelativeLayout relativeLayout_dt = holder.getView(R.id.relativeLayout_dt);                          //地铁
				//1001区域
				relativeLayout_qy.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Each filter button opens ScreenActivity with its own request code from
						// 1001 to 1008; onActivityResult maps that code to the filter fields it
						// fills.
						Intent intent = new Intent(oThis, ScreenActivity.class);
						intent.putExtra("title_str", "区域");
						startActivityForResult(intent, 1001);
					}
				});
				//1002属性
				relativeLayout_sx.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(oThis, ScreenActivity.class);
						intent.putExtra("title_str", "属性");
						startActivityForResult(intent, 1002);
					}
				});
				//1003产品
				relativeLayout_cp.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(oThis, ScreenActivity.class);
						intent.putExtra("title_str", "产品");
						startActivityForResult(intent, 1003);
					}
				});
				//1004价格
				relativeLayout_jg.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(oThis, ScreenActivity.class);
						intent.putExtra("title_str", "价格");
						// Only the price screen gets the housingTypes extra.
						intent.putExtra("housingTypes", "新房");
						startActivityForResult(intent, 1004);
					}
				});
				//1005面积
				relativeLayout_mj.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(oThis, ScreenActivity.class);
						intent.putExtra("title_str", "面积");
						startActivityForResult(intent, 1005);
					}
				});
				//1006功能
				relativeLayout_gn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(oThis, ScreenActivity.class);
						intent.putExtra("title_str", "功能");
						startActivityForResult(intent, 1006);
					}
				});

				//1007学区
				relativeLayout_xq.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// When this toggle is false no screen opens and only a toast is shown.
						if (AccountFeatureToggles.新房展示_学区) {
							Intent intent = new Intent(oThis, ScreenActivity.class);
							intent.putExtra("title_str", "学区");
							// The school filter screen and the subway filter screen receive the
							// currently chosen zone_id and street_id.
							intent.putExtra("zone_id", zone_id);
							intent.putExtra("street_id", street_id);
							startActivityForResult(intent, 1007);
						} else {
							ToastShort("请购买会员开通此权限");
						}
					}
				});
				//1008地铁
				relativeLayout_dt.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(oThis, ScreenActivity.class);
						intent.putExtra("title_str", "地铁");
						intent.putExtra("zone_id", zone_id);
						intent.putExtra("street_id", street_id);
						startActivityForResult(intent, 1008);
					}
				});
			}

		});

		RecyclerViewHelper recyclerViewHelper = new RecyclerViewHelper(oThis, recyclerView);
		// The scroll listener below casts the layout manager to LinearLayoutManager, so the
		// manager installed here must be one.
		recyclerViewHelper.setListViewForVertical(recyclerHFAdapter);

		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
				int itemCount = linearLayoutManager.getItemCount();
				int lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
				// Loading the next page starts once the last visible row is within one row of the
				// end. For example, with 21 adapter rows (header included), it fires when the last
				// visible position is 20. noMoreData stops further loading after a page comes back
				// empty.
				if ((itemCount < (lastVisiblePosition + 2)) && !noMoreData && !isLoading) {
					// The page is raised before the request; if it fails, onError lowers it again,
					// so the next scroll retries the same page.
					page += 1;
					getList();
				}
			}
		});
	}

	/**
	 * Set true by a response with no items and back to false only by a response that has items;
	 * while true, scrolling loads nothing more.
	 */
	private boolean noMoreData = false;

	/**
	 * 轮播图
	 */
	private void initBanner(Banner banner, List<String> bannerList) {
		//设置图片加载器
		banner.setImageLoader(new ImageLoader() {
			@Override
			public void displayImage(Context context, Object path, ImageView imageView) {
				// The cast holds because setImages receives bannerList, a list of URL strings.
				GlideImageUtils.display(oThis, imageView, (String) path);
			}
		});
		banner.setImages(bannerList);       //设置图片集合
		// Delay between slides, in milliseconds.
		banner.setDelayTime(4000);                      //设置轮播时间
		banner.isAutoPlay(true);                        //设置是否自动轮播
		banner.setIndicatorGravity(BannerConfig.CENTER);    //设置指示器位置（当banner模式中有指示器时）
		//设置事件监听
		banner.setOnBannerListener(new OnBannerListener() {
			@Override
			public void OnBannerClick(int position) {
			}
		});
		// Called after every setting above, so the banner starts with this configuration.
		banner.start();        //start代表开始轮播
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each branch copies the result extras into filter fields only when the result is
		// RESULT_OK; data1, data2 and data3 map to the fields in the order shown.
		if (requestCode == 1001 && resultCode == RESULT_OK) {
			zone_id = data.getStringExtra("data1");
			street_id = data.getStringExtra("data2");
		}
		if (requestCode == 1002 && resultCode == RESULT_OK) {
			purpose_id = data.getStringExtra("data1");
		}
		if (requestCode == 1003 && resultCode == RESULT_OK) {
			product_id = data.getStringExtra("data1");
			product_cid = data.getStringExtra("data2");
			product_tid = data.getStringExtra("data3");
		}
		if (requestCode == 1004 && resultCode == RESULT_OK) {
			price_id = data.getStringExtra("data1");
		}
		if (requestCode == 1005 && resultCode == RESULT_OK) {
			area_id = data.getStringExtra("data1");
		}
		if (requestCode == 1006 && resultCode == RESULT_OK) {
			room_id = data.getStringExtra("data1");
		}
		if (requestCode == 1007 && resultCode == RESULT_OK) {
			school_type_id = data.getStringExtra("data1");
			school_name_id = data.getStringExtra("data2");
		}
		if (requestCode == 1008 && resultCode == RESULT_OK) {
			line_id = data.getStringExtra("data1");
			station_id = data.getStringExtra("data2");
		}
		if (requestCode == 1009 && resultCode == RESULT_OK) {
			year_id = data.getStringExtra("data1");
		}
		//三个重新实例化，否则数据重复
		page = 1;
		// The reload runs for every result, including a cancelled one, and always goes back to
		// page 1 with fresh lists.
		bannerList = new ArrayList<>();
		itemList = new ArrayList<>();
		getList();
	}

	private void getList() {
		// The loading indicator is dismissed in both callbacks.
		ShowLoading();
		isLoading = true;
		String itemName = editText_搜索.getText().toString();
		//搜索词编码后再拼接到查询参数中
		try {
			// Encodes the text for the query string, for example "a b" becomes "a+b". UTF-8 is a
			// charset every Java platform must support, so this catch is not expected to run.
			itemName = URLEncoder.encode(itemName, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The filter ids are appended without encoding; only the search text is encoded.
		String url = "http://app.example/sy/index.php/index/item/getitemlist.html?type=3&zone_id=" + zone_id + "&street_id=" + street_id + "&purpose_id=" + purpose_id + "&product_id=" + product_id + "&product_cid=" + product_cid + "&product_tid=" + product_tid + "&price_id=" + price_id + "&area_id=" + area_id + "&room_id=" + room_id + "&school_type_id=" + school_type_id + "&school_name_id=" + school_name_id + "&line_id=" + line_id + "&station_id=" + station_id + "&item_name=" + itemName + "&year_id=" + year_id + "&page=" + page;

		OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {
				isLoading = false;
				// Page 1 is never lowered below 1, so a failed first load is retried as page 1.
				if (page > 1) {
					page -= 1;
				}
				isSwipeRefresh = false;
				// The spinner is stopped whether or not a pull started this request.
				swipeRefreshLayout.setRefreshing(false);
				DismissLoading();
			}

			@Override
			public void onResponse(String response) {
				isLoading = false;
				// The pull-to-refresh spinner is stopped here and in onError. isSwipeRefresh marks
				// that the request came from a pull.
				if (isSwipeRefresh) {
					isSwipeRefresh = false;
					swipeRefreshLayout.setRefreshing(false);
				}
				try {
					JSONObject jsonObject = new JSONObject(response);
					String code = jsonObject.getString("code");
					String message = jsonObject.getString("message");
					// The code is compared as the string "200"; any other code shows the server
					// message in a toast and leaves the lists unchanged.
					if (code.equals("200")) {
						// The same response text is parsed a second time, now into the
						// HouseListModel tree.
						JsonReader jsonReader = new JsonReader(new StringReader(response));
						Gson gson = new Gson();
						bean = gson.fromJson(jsonReader, HouseListModel.class);
						// The banner list is rebuilt from this response's advertise entries on
						// every page, so a later page's entries replace the earlier ones.
						bannerList = new ArrayList<>();          //实例化轮播图集合数据源
						//获取集合对象传给适配器
						for (int i = 0; i < bean.getData().getAdvertise().size(); i++) {
							bannerList.add(bean.getData().getAdvertise().get(i).getAd_url());
						}

						// A non-empty page is appended to itemList; an empty page shows a toast
						// and sets noMoreData, which stops further scroll loading.
						if (bean.getData().getItem().size() > 0) {
							itemList.addAll(bean.getData().getItem());
							noMoreData = false;
						} else {
							ToastShort("没有更多数据了");
							noMoreData = true;
						}

						// The adapter receives the whole accumulated list, not just the new page.
						recyclerHFAdapter.setData(itemList);
					} else {
						ToastShort(message);
					}
				} catch (JSONException e) {
					// A JSONException, for example a missing "code" or "message" key, is only
					// printed, and the loading indicator is still dismissed below.
					e.printStackTrace();
				}
				DismissLoading();
			}
		});
	}

}
