/*
 * Shows text in a typeface loaded from the app's assets. When the auto-fit attribute is set, it
 * also searches for an integer pixel text size at which the text fits inside the view's padded
 * bounds. Sizing starts only after the first onSizeChanged call records that measured dimensions
 * exist. From then on, changes to the text, size, line limits or minimum size re-run
 * adjustTextSize. That method binary-searches between the minimum and maximum sizes, asking the
 * anonymous SizeTester to lay the text out with a private paint copy, and caches each result under
 * the text's length unless caching is turned off.
 */
package com.torvirel.ediignowslide.Helper;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.torvirel.ediignowslide.ediignow.R;

public class CustomTextView extends AppCompatTextView {
    /**
     * Returns -1 when the text fits availableSpace at suggestedSize and 1 when it does not. It
     * never returns 0, so binarySearch always runs to the end rather than returning early. It
     * writes the measured extent into mTextRect and reads mWidthLimit, so callers must set
     * mWidthLimit before searching.
     */
    private final SizeTester mSizeTester = new SizeTester() {
        @Override
        public int onTestSize(int suggestedSize, RectF availableSpace) {
            // mPaint is a copy made in createTextView, so trying sizes here does not change the
            // size the view draws with.
            mPaint.setTextSize(suggestedSize);
            String text = getText().toString();

            // getMaxLines is overridden to return mMaxLines, so this follows the stored limit
            // rather than TextView's own.
            boolean singleline = getMaxLines() == 1;
            if (singleline) {
                // A single line is one font-spacing high and as wide as the unwrapped text.
                mTextRect.bottom = mPaint.getFontSpacing();
                mTextRect.right = mPaint.measureText(text);
            } else {
                // Multi-line text is wrapped at mWidthLimit with the spacing recorded by
                // setLineSpacing.
                StaticLayout layout =
                        new StaticLayout(text, mPaint, mWidthLimit, Layout.Alignment.ALIGN_NORMAL, mSpacingMult, mSpacingAdd, true);


                // Needing more lines than allowed counts as not fitting, even when the height
                // would fit.
                if (getMaxLines() != NO_LINE_LIMIT && layout.getLineCount() > getMaxLines()) {
                    return 1;
                }
                mTextRect.bottom = layout.getHeight();
                int maxWidth = -1;
                for (int i = 0; i < layout.getLineCount(); i++) {
                    if (maxWidth < layout.getLineWidth(i)) {
                        maxWidth = (int) layout.getLineWidth(i);
                    }
                }
                mTextRect.right = maxWidth;
            }
            // The available box has left and top at 0, so the measured box is moved to the origin
            // before the containment test.
            mTextRect.offsetTo(0, 0);

            if (availableSpace.contains(mTextRect)) {
                return -1;
            } else {
                return 1;
            }
        }
    };
    /**
     * Copy of the view's paint used only for measuring; it is null unless auto-fit was enabled
     * from attributes.
     */
    private TextPaint mPaint;
    /**
     * Upper search bound in pixels; it starts as the size from the layout and is replaced by
     * either setTextSize overload.
     */
    private float mMaxTextSize;
    private float mSpacingMult = 1.0f;
    private float mSpacingAdd = 0.0f;
    /**
     * Lower search bound, used directly as pixels; it is also the result when no tested size fits.
     */
    private float mMinTextSize = 20;
    private boolean mEnableSizeCache = true;
    /**
     * Set by the first onSizeChanged with auto-fit on; until then adjustTextSize() returns without
     * doing anything.
     */
    private boolean mInitializedDimens;
    /**
     * Line limit used by the tester; NO_LINE_LIMIT (-1) allows any number of lines.
     */
    private int mMaxLines;
    /**
     * Padded content width, refreshed before every search and read by the tester's StaticLayout.
     */
    private int mWidthLimit;
    private static final int NO_LINE_LIMIT = -1;
    /**
     * Maps text length to fitted size; a stored 0 reads the same as a missing entry.
     */
    private SparseIntArray mTextCachedSizes;
    /**
     * Padded content box; left and top stay 0, while right and bottom are set before each search.
     */
    private RectF mAvailableSpaceRect;
    /**
     * Stays false when no attributes are given; the cache, paint and rect fields are then null,
     * and every auto-fit branch is skipped.
     */
    boolean isAutoFit;

    public CustomTextView(Context context) {
        super(context);
        createTextView(context, null);
    }

    public CustomTextView(Context context, AttributeSet attr) {
        super(context, attr);
        createTextView(context, attr);
    }


    /**
     * Null attributes are passed on here, so neither the font nor auto-fit is read from attrs.
     */
    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        createTextView(context, null);
    }

    /**
     * Scratch box filled by the tester; field initializers run before constructor bodies, so it
     * exists before any test.
     */
    private RectF mTextRect = new RectF();

    private void createTextView(Context context, AttributeSet attr) {
        // In the layout editor, no font or auto-fit setup is done.
        if (isInEditMode()) {
            return;
        }

        if (attr != null) {
            // Values are read by index within the FontTypeFace styleable: 5 is the font name, 1
            // the auto-fit flag and 0 the line limit.
            TypedArray array = context.obtainStyledAttributes(attr, R.styleable.FontTypeFace, 0, 0);

            // set typeface
            String fontName = array.getString(5);
            setFontTypeFace(context, fontName);
            isAutoFit = array.getBoolean(1, false);
            mMaxLines = array.getInt(0, 0);

            if (isAutoFit) {
                mPaint = new TextPaint(getPaint());
                // getTextSize is in pixels, so the layout's size becomes the bound the search
                // stays under.
                mMaxTextSize = getTextSize();
                mAvailableSpaceRect = new RectF();
                mTextCachedSizes = new SparseIntArray();
                if (mMaxLines == 0) {
                    // no value was assigned during construction
                    mMaxLines = NO_LINE_LIMIT;
                }
            }

            // The TypedArray must be recycled once all values are read.
            array.recycle();
        }
    }

    private void setFontTypeFace(Context context, String fontName) {
        if (fontName != null) {
            // A null name keeps the current typeface; otherwise the file is loaded from the
            // assets' fonts folder.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName);
            setTypeface(typeface);
        }
    }


    @Override
    public void setTextSize(float size) {
        super.setTextSize(size);
        if (isAutoFit) {
            // This overload treats size as sp when computing the new maximum, then drops cached
            // sizes measured against the old bound.
            mMaxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
            mTextCachedSizes.clear();
            adjustTextSize();
        }
    }

    @Override
    public void setMaxLines(int maxlines) {
        super.setMaxLines(maxlines);
        // Stored even with auto-fit off, because getMaxLines returns this field.
        mMaxLines = maxlines;
        if (isAutoFit) {
            adjustTextSize();
        }
    }

    @Override
    public int getMaxLines() {
        // Reflects only the setters overridden in this class; setSingleLine() updates it only when
        // auto-fit is on.
        return mMaxLines;
    }

    @Override
    public void setSingleLine() {
        super.setSingleLine();
        if (isAutoFit) {
            mMaxLines = 1;
            adjustTextSize();
        }
    }

    /**
     * Like setMaxLines and setLines, this updates mMaxLines even when auto-fit is off.
     */
    @Override
    public void setSingleLine(boolean singleLine) {
        super.setSingleLine(singleLine);
        if (singleLine) {
            mMaxLines = 1;
        } else {
            mMaxLines = NO_LINE_LIMIT;
        }
        if (isAutoFit) {
            adjustTextSize();
        }
    }

    @Override
    public void setLines(int lines) {
        super.setLines(lines);
        // setLines also fixes TextView's line count, and here the same value becomes the tester's
        // limit.
        mMaxLines = lines;
        if (isAutoFit) {
            adjustTextSize();
        }
    }

    @Override
    public void setTextSize(int unit, float size) {
        Context c = getContext();
        Resources r;
        // Without a context, system resources supply the display metrics for the conversion.
        if (c == null)
            r = Resources.getSystem();
        else
            r = c.getResources();
        // The value is converted to pixels and stored as the upper bound. With auto-fit on, the
        // view's own size is changed solely by adjustTextSize; otherwise it is set here.
        mMaxTextSize = TypedValue.applyDimension(unit, size, r.getDisplayMetrics());
        if (isAutoFit) {
            mTextCachedSizes.clear();
            adjustTextSize();
        } else {
            super.setTextSize(unit, size);
        }
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        super.setLineSpacing(add, mult);
        // Kept so the tester's StaticLayout measures with the same line spacing the view draws
        // with.
        mSpacingMult = mult;
        mSpacingAdd = add;
    }

    public void setMinTextSize(float minTextSize) {
        // The value is treated as pixels by the search, and the text is re-fitted immediately when
        // auto-fit is on.
        mMinTextSize = minTextSize;
        if (isAutoFit) {
            adjustTextSize();
        }
    }

    private void adjustTextSize() {
        // Skipped until onSizeChanged has run, so the measured sizes below are real.
        if (!mInitializedDimens) {
            return;
        }
        int startSize = (int) mMinTextSize;
        // Compound padding includes any compound drawables as well as the padding.
        int heightLimit = getMeasuredHeight() - getCompoundPaddingBottom() - getCompoundPaddingTop();
        mWidthLimit = getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        mAvailableSpaceRect.right = mWidthLimit;
        mAvailableSpaceRect.bottom = heightLimit;
        // The result is applied through super, so this class's setTextSize(int, float), which
        // would reset mMaxTextSize and the cache, is not re-entered.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, efficientTextSizeSearch(startSize, (int) mMaxTextSize,
                mSizeTester, mAvailableSpaceRect));
    }

    /**
     * Unlike adjustTextSize(), this runs even before onSizeChanged, skips the cache, and also caps
     * TextView's line limit by word count.
     */
    private void adjustTextSize(String text) {
        int heightLimit = getMeasuredHeight() - getCompoundPaddingBottom() - getCompoundPaddingTop();
        mWidthLimit = getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        mAvailableSpaceRect.right = mWidthLimit;
        mAvailableSpaceRect.bottom = heightLimit;

        String spaceRegex = " ";
        // Splits on single spaces; for "a b c" with mMaxLines 2 the TextView limit becomes 2, and
        // with no limit it becomes 3.
        String[] words = text.split(spaceRegex);
        super.setMaxLines(mMaxLines == NO_LINE_LIMIT ? words.length : Math.min(words.length, mMaxLines));
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, binarySearch((int) mMinTextSize, (int) mMaxTextSize,
                mSizeTester, mAvailableSpaceRect));
    }

    public void enableSizeCache(boolean enable) {
        mEnableSizeCache = enable;
        if (isAutoFit) {
            // The cache is cleared in both cases, then the text is re-fitted through the
            // word-count path.
            mTextCachedSizes.clear();
            adjustTextSize(getText().toString());
        }
    }

    private int efficientTextSizeSearch(int start, int end, SizeTester sizeTester,
                                        RectF availableSpace) {
        // With caching off, every call runs a full search.
        if (!mEnableSizeCache) {
            return binarySearch(start, end, sizeTester, availableSpace);
        }
        String text = getText().toString();
        // The key is length only, so texts such as "abc" and "xyz" share one cached size.
        int key = text.length();
        int size = mTextCachedSizes.get(key);
        // SparseIntArray.get returns 0 for a missing key, so 0 means not yet computed.
        if (size != 0) {
            return size;
        }
        size = binarySearch(start, end, sizeTester, availableSpace);
        mTextCachedSizes.put(key, size);
        return size;
    }

    /**
     * Searches sizes from start to end-1 for the largest one the tester accepts. For example, with
     * start 20, end 24 and sizes up to 22 fitting: 21 fits (lo 22), 22 fits (lastBest 22, lo 23),
     * 23 fails (hi 22, lastBest 22), and 22 is returned. If nothing fits, max(hi, start) keeps the
     * result at start.
     */
    private static int binarySearch(int start, int end, SizeTester sizeTester,
                                    RectF availableSpace) {
        int lastBest = start;
        int lo = start;
        int hi = end - 1;
        int mid;
        while (lo <= hi) {
            // The unsigned shift keeps mid non-negative even if lo + hi overflows an int.
            mid = (lo + hi) >>> 1;
            int midValCmp = sizeTester.onTestSize(mid, availableSpace);
            if (midValCmp < 0) {
                lastBest = lo;
                lo = mid + 1;
            } else if (midValCmp > 0) {
                hi = mid - 1;
                // After a failure, the size just below becomes the candidate, but never a size
                // below start.
                lastBest = Math.max(hi, start);
            } else {
                return mid;
            }
        }
        // make sure to return last best
        return lastBest;

    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start,
                                 final int before, final int after) {
        super.onTextChanged(text, start, before, after);
        if (isAutoFit) {
            // Each text edit re-fits through the cached path.
            adjustTextSize();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (isAutoFit) {
            // Marks the dimensions as known and drops cached sizes, which were measured for the
            // old bounds.
            mInitializedDimens = true;
            mTextCachedSizes.clear();
            super.onSizeChanged(w, h, oldw, oldh);
            // The text is re-fitted only when the width or height actually changed.
            if (w != oldw || h != oldh) {
                adjustTextSize();
            }
        }
    }

    private interface SizeTester {
        /**
         * Tests whether the text fits at the given size.
         *
         * @param suggestedSize  Size of text to be tested
         * @param availableSpace available space in which text must fit
         * @return an integer < 0 if after applying {@code suggestedSize} to
         * text, it takes less space than {@code availableSpace}; > 0
         * otherwise
         */
        int onTestSize(int suggestedSize, RectF availableSpace);
    }

}
