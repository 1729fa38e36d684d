// Stand-in for MagicIndicator: a line under the selected tab title that slides with the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {

    /** A short line of fixed width, centred under the title. */
    public static final int MODE_NORMAL = 0;
    /** A line as wide as the title's text. */
    public static final int MODE_WRAP_CONTENT = 1;
    /** A line as wide as the whole title. */
    public static final int MODE_MATCH_EDGE = 2;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mLineHeight;
    private final float mLineWidth;
    private int mMode = MODE_NORMAL;
    private List<View> mTitleViews = new ArrayList<>();
    private int mPosition;
    private float mPositionOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        mLineHeight = 3 * density;
        mLineWidth = 10 * density;
    }

    public void setMode(int mode) {
        mMode = mode;
        invalidate();
    }

    /**
     * Only the first colour is ever used. In MagicIndicator the line blends between the given
     * colours as the pager scrolls from one position to the next.
     */
    public void setColors(Integer... colors) {
        if (colors.length > 0) {
            mPaint.setColor(colors[0]);
        }
        invalidate();
    }

    @Override
    public void onTitleViewsProvided(List<View> titleViews) {
        mTitleViews = titleViews;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mPositionOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPosition < 0 || mPosition >= mTitleViews.size()) {
            return;
        }
        float[] current = lineEdges(mTitleViews.get(mPosition));
        float[] next = mPosition + 1 < mTitleViews.size() ? lineEdges(mTitleViews.get(mPosition + 1)) : current;
        float left = current[0] + (next[0] - current[0]) * mPositionOffset;
        float right = current[1] + (next[1] - current[1]) * mPositionOffset;
        canvas.drawRect(left, getHeight() - mLineHeight, right, getHeight(), mPaint);
    }

    private float[] lineEdges(View title) {
        float center = (title.getLeft() + title.getRight()) / 2f;
        float width;
        if (mMode == MODE_MATCH_EDGE) {
            width = title.getWidth();
        } else if (mMode == MODE_WRAP_CONTENT && title instanceof TextView) {
            TextView textView = (TextView) title;
            width = textView.getPaint().measureText(String.valueOf(textView.getText()));
        } else {
            width = mLineWidth;
        }
        return new float[]{center - width / 2, center + width / 2};
    }
}
