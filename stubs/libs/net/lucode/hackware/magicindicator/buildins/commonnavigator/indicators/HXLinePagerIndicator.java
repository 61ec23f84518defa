// Stand-in for MagicIndicator's HXLinePagerIndicator (net.lucode.hackware.magicindicator), written from the app's calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * A rounded line at the bottom under the current title, filled with a left-to-right colour
 * gradient. While the pager scrolls, its left edge moves by startInterpolator and its right edge by
 * endInterpolator. In LinePagerIndicator.MODE_EXACTLY it is lineWidth wide, otherwise as wide as
 * the title.
 */
public class HXLinePagerIndicator extends View implements IPagerIndicator {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final List<View> mTitleViews = new ArrayList<>();
    private Interpolator mStartInterpolator = new LinearInterpolator();
    private Interpolator mEndInterpolator = new LinearInterpolator();
    private float mLineHeight;
    private float mLineWidth;
    private int mMode;
    private float mRoundRadius;
    private int mStartColor;
    private int mEndColor;
    private int mPosition;
    private float mPositionOffset;

    public HXLinePagerIndicator(Context context) {
        super(context);
    }

    @Override
    public void setTitleViews(List<View> titleViews) {
        mTitleViews.clear();
        mTitleViews.addAll(titleViews);
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset) {
        mPosition = position;
        mPositionOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPosition < 0 || mPosition >= mTitleViews.size()) return;
        View current = mTitleViews.get(mPosition);
        View next = mTitleViews.get(Math.min(mPosition + 1, mTitleViews.size() - 1));
        float left = left(current) + (left(next) - left(current)) * mStartInterpolator.getInterpolation(mPositionOffset);
        float right = right(current) + (right(next) - right(current)) * mEndInterpolator.getInterpolation(mPositionOffset);
        float bottom = getHeight() - getPaddingBottom();
        mRect.set(left, bottom - mLineHeight, right, bottom);
        mPaint.setShader(new LinearGradient(left, 0, right, 0, mStartColor, mEndColor, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(mRect, mRoundRadius, mRoundRadius, mPaint);
    }

    private float left(View title) {
        if (mMode == LinePagerIndicator.MODE_EXACTLY) {
            return (title.getLeft() + title.getRight() - mLineWidth) / 2f;
        }
        return title.getLeft() + getPaddingLeft();
    }

    private float right(View title) {
        if (mMode == LinePagerIndicator.MODE_EXACTLY) {
            return (title.getLeft() + title.getRight() + mLineWidth) / 2f;
        }
        return title.getRight() - getPaddingRight();
    }

    public void setGradientColor(int startColor, int endColor) {
        mStartColor = startColor;
        mEndColor = endColor;
        invalidate();
    }

    public Interpolator getStartInterpolator() {
        return mStartInterpolator;
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        mStartInterpolator = startInterpolator;
    }

    public Interpolator getEndInterpolator() {
        return mEndInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        mEndInterpolator = endInterpolator;
    }

    public float getLineHeight() {
        return mLineHeight;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public int getMode() {
        return mMode;
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public float getRoundRadius() {
        return mRoundRadius;
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
    }
}
