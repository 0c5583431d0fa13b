// Stand-in for the unserved android-simple-tooltip SimpleTooltip: a popup next to an anchor view,
// made of the caller's content view (given the text and padding) and a small arrow pointing at the
// anchor. Below the anchor for Gravity.BOTTOM, above it otherwise. A tap on it or outside closes it.
// Only the builder calls ObservationDetailsFragment makes.
package io.github.douglasjunior.androidSimpleTooltip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class SimpleTooltip {
    private static final int ARROW_DP = 10;

    private final Builder mBuilder;

    private SimpleTooltip(Builder builder) {
        mBuilder = builder;
    }

    public void show() {
        Builder b = mBuilder;
        // Only Gravity.BOTTOM puts the tooltip below the anchor in this stub; every other gravity
        // puts it above, whereas the library can also place it at the start, end or centre of the
        // anchor.
        boolean below = b.mGravity == Gravity.BOTTOM;
        int arrowSize = (int) (ARROW_DP * b.mContext.getResources().getDisplayMetrics().density);

        b.mContentView.setText(b.mText);
        b.mContentView.setPadding(b.mPadding, b.mPadding, b.mPadding, b.mPadding);

        Path path = new Path();
        if (below) {
            path.moveTo(0, arrowSize); path.lineTo(arrowSize / 2f, 0); path.lineTo(arrowSize, arrowSize);
        } else {
            path.moveTo(0, 0); path.lineTo(arrowSize / 2f, arrowSize); path.lineTo(arrowSize, 0);
        }
        path.close();
        ShapeDrawable arrowShape = new ShapeDrawable(new PathShape(path, arrowSize, arrowSize));
        arrowShape.getPaint().setColor(b.mArrowColor);
        View arrow = new View(b.mContext);
        arrow.setBackground(arrowShape);
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(arrowSize, arrowSize);
        arrowParams.gravity = Gravity.CENTER_HORIZONTAL;

        LinearLayout body = new LinearLayout(b.mContext);
        body.setOrientation(LinearLayout.VERTICAL);
        ViewGroup.LayoutParams wrap = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (below) body.addView(arrow, arrowParams);
        body.addView(b.mContentView, wrap);
        if (!below) body.addView(arrow, arrowParams);

        final PopupWindow popup = new PopupWindow(body,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        b.mContentView.setOnClickListener(v -> popup.dismiss());

        body.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int x = (b.mAnchorView.getWidth() - body.getMeasuredWidth()) / 2;
        int y = below ? b.mMargin : -(b.mAnchorView.getHeight() + body.getMeasuredHeight() + b.mMargin);
        popup.showAsDropDown(b.mAnchorView, x, y);
    }

    public static class Builder {
        private final Context mContext;
        private View mAnchorView;
        private CharSequence mText = "";
        private int mGravity = Gravity.BOTTOM;
        private int mArrowColor = Color.BLACK;
        private TextView mContentView;
        private int mMargin;
        private int mPadding;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder anchorView(View anchorView) {
            mAnchorView = anchorView;
            return this;
        }

        public Builder text(CharSequence text) {
            mText = text;
            return this;
        }

        public Builder gravity(int gravity) {
            mGravity = gravity;
            return this;
        }

        public Builder arrowColor(int color) {
            mArrowColor = color;
            return this;
        }

        public Builder contentView(TextView contentView) {
            mContentView = contentView;
            return this;
        }

        /** Gap between anchor and tooltip, from a dimension resource. */
        public Builder margin(int dimenRes) {
            mMargin = mContext.getResources().getDimensionPixelSize(dimenRes);
            return this;
        }

        /** Padding inside the content view, from a dimension resource. */
        public Builder padding(int dimenRes) {
            mPadding = mContext.getResources().getDimensionPixelSize(dimenRes);
            return this;
        }

        public SimpleTooltip build() {
            // A missing content view throws here, whereas the library's builder makes a default
            // TextView when none is given.
            if (mAnchorView == null || mContentView == null) {
                throw new IllegalStateException("anchorView and contentView are required");
            }
            return new SimpleTooltip(this);
        }
    }
}
