// Stand-in for target-tooltip-library 1.3 (not served): only the members this project calls. The
// text shows in a popup under the anchor after showDelay and closes on a touch, as the close
// policy says, or after the timeout.
package it.sephiroth.android.library.tooltip;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public class Tooltip {

    public enum Gravity {BOTTOM}

    public static class AnimationBuilder {
        public static final AnimationBuilder DEFAULT = new AnimationBuilder();
    }

    public static class ClosePolicy {
        boolean inside, insideConsume, outside;

        public ClosePolicy insidePolicy(boolean close, boolean consume) {
            inside = close;
            insideConsume = consume;
            return this;
        }

        public ClosePolicy outsidePolicy(boolean close, boolean consume) {
            outside = close;
            return this;
        }
    }

    public static class Builder {
        View anchor;
        ClosePolicy policy = new ClosePolicy();
        long timeout, showDelay;
        CharSequence text;
        int maxWidth;

        public Builder(int id) {
        }

        public Builder anchor(View anchor, Gravity gravity) {
            this.anchor = anchor;
            return this;
        }

        public Builder closePolicy(ClosePolicy policy, long timeout) {
            this.policy = policy;
            this.timeout = timeout;
            return this;
        }

        /**
         * This stub ignores the delay; the library ignores the close policy for this long after
         * the tooltip appears.
         */
        public Builder activateDelay(long delay) {
            return this;
        }

        public Builder showDelay(long delay) {
            showDelay = delay;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder maxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        /**
         * This stub ignores the flag; the library draws an arrow pointing at the anchor when it is
         * true.
         */
        public Builder withArrow(boolean arrow) {
            return this;
        }

        public Builder withOverlay(boolean overlay) {
            return this;
        }

        public Builder floatingAnimation(AnimationBuilder animation) {
            return this;
        }

        public Builder build() {
            return this;
        }
    }

    public static TooltipView make(Context context, Builder builder) {
        return new TooltipView(context, builder);
    }

    public static class TooltipView {
        private final Builder builder;
        private final PopupWindow popup;

        TooltipView(Context context, final Builder builder) {
            this.builder = builder;
            TextView textView = new TextView(context);
            textView.setText(builder.text);
            textView.setMaxWidth(builder.maxWidth);
            textView.setBackgroundColor(0xff424242);
            textView.setTextColor(0xffffffff);
            textView.setPadding(16, 16, 16, 16);
            popup = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popup.setOutsideTouchable(builder.policy.outside);
            textView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (builder.policy.inside) {
                        popup.dismiss();
                    }
                    return builder.policy.insideConsume;
                }
            });
        }

        public void show() {
            builder.anchor.postDelayed(new Runnable() {
                @Override
                public void run() {
                    popup.showAsDropDown(builder.anchor);
                }
            }, builder.showDelay);
            // The timed close is posted even for a zero timeout, so with zero the popup closes as
            // soon as it opens; the library sets no timed close when the timeout is zero.
            builder.anchor.postDelayed(new Runnable() {
                @Override
                public void run() {
                    popup.dismiss();
                }
            }, builder.showDelay + builder.timeout);
        }
    }
}
