/*
 * Stand-in for RongCloud's item providers: a message provider makes and fills the row of one
 * content type in the conversation screen and handles a tap on it.
 */
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.MessageContent;

public interface IContainerItemProvider {

    abstract class MessageProvider<T extends MessageContent> {

        public abstract View newView(Context context, ViewGroup group);

        public abstract void bindView(View v, int position, T content, UIMessage message);

        public abstract void onItemClick(View view, int position, T content, UIMessage message);
    }
}
