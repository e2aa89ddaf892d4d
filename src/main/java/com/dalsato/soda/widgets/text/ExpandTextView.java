/*
 * A custom View that draws text through StaticLayout and, on click, switches between a collapsed
 * form capped at maxLines and an expanded form, each optionally ending in a colored bold suffix.
 * onMeasure works out the width from the spec or the content, then rebuilds layout for the current
 * state through buildLayout, and onDraw paints that layout inside the padding. onClick flips state
 * and computes the target height. It then either requests a new measure at once or runs a
 * ValueAnimator whose updates store animatedHeight, which onMeasure uses in place of a rebuilt
 * layout while animating is true. Both build methods share the builder field and clear it first.
 */
package com.dalsato.soda.widgets.text;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsato.soda.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import app.animation.AnimatorListenerAdapter;
import app.util.DimensionUtils;

/**
 * Registers itself as its own click listener in the constructor, so a later setOnClickListener
 * call from outside replaces the expand and collapse toggle.
 */
public class ExpandTextView extends View implements View.OnClickListener {

  /**
   * Source-retention marker placed on the setState parameter; it lists no allowed values, so it
   * does not restrict which ints are passed.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface ExpandTextMarker {
  }

  /**
   * buildLayout treats any state other than STATE_COLLAPSED as expanded.
   */
  public static final int STATE_COLLAPSED = 1;
  public static final int STATE_EXPANDED = 2;

  public final TextPaint paint;
  public final String ellipsis;
  public final String space;
  /**
   * Reused by both build methods, each of which empties it before appending new content.
   */
  public final StringBuilder builder;

  /**
   * Set by onMeasure and by the animated expand path of onClick; onDraw paints whatever it last
   * holds.
   */
  public Layout layout;

  public float textSize;
  public int textColor;
  public int suffixColor;
  /**
   * Clamped to at least 1 when read from attributes; setMaxLines stores its argument unchanged.
   */
  public int maxLines;
  public float lineSpacingExtra;
  public float lineSpacingMultiplier;

  /**
   * When collapsedText and expandedText differ, isTextOverflowing reports true without measuring
   * anything.
   */
  public CharSequence collapsedText;
  public CharSequence expandedText;
  public CharSequence collapsedSuffix;
  public CharSequence expandedSuffix;

  public boolean showSuffix;
  public boolean changeEnabled;
  public boolean withAnimator;
  /**
   * Set true when an animator starts and false when it ends; while true, clicks do not toggle and
   * onMeasure takes its height from animatedHeight.
   */
  public boolean animating;

  public int defaultState;
  public int state;

  public int animatorDuration;
  /**
   * -1 means no animated height, and reset returns it to that value.
   */
  public int animatedHeight = -1;

  @Nullable
  public TextClickListener onTextClickListener;
  @Nullable
  public TextChangeListener onTextChangeListener;
  @Nullable
  public ValueAnimator animator;


  public ExpandTextView(@NonNull Context context) {
    this(context, null);
  }

  public ExpandTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ExpandTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    ellipsis = "...";
    space = " ";
    builder = new StringBuilder();

    // Must run before state and the paint size are set, because it fills defaultState and
    // textSize.
    readAttributes(context, attrs);
    state = defaultState;

    paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    paint.setTextSize(textSize);
    setOnClickListener(this);
  }

  /**
   * Trailing whitespace is stripped only from String arguments, and reset drops any running
   * animation before the next measure.
   */
  public void setTexts(@NonNull CharSequence collapsedText, @NonNull CharSequence expandedText) {
    collapsedText = trimTrailingWhitespace(collapsedText);
    expandedText = trimTrailingWhitespace(expandedText);
    this.collapsedText = collapsedText;
    this.expandedText = expandedText;
    reset();
  }

  /**
   * Cancelling the animator and clearing animatedHeight makes the next onMeasure rebuild the
   * layout for the current state instead of using an animated height.
   */
  public void reset() {
    cancelAnimator();
    animatedHeight = -1;
    animating = false;
    requestLayout();
    invalidate();
  }

  /**
   * Returns the wider of the two forms, each measured as one unwrapped line that includes the
   * ellipsis and suffix when showSuffix is set, capped at maxWidth. For example, forms of 120 px
   * and 300 px with maxWidth 200 give 200, and forms of 120 px and 150.4 px give 150.
   */
  public final int measureContentWidth(int maxWidth) {
    CharSequence collapsedSuffix = this.collapsedSuffix != null ? this.collapsedSuffix : "";
    CharSequence expandedSuffix = this.expandedSuffix != null ? this.expandedSuffix : "";
    CharSequence collapsedText = this.collapsedText;
    CharSequence expandedText = this.expandedText;
    if (showSuffix) {
      collapsedText = collapsedText + ellipsis + space + collapsedSuffix;
      expandedText = expandedText + space + expandedSuffix;
    }

    final float max = Math.max(paint.measureText(collapsedText.toString()),
      paint.measureText(expandedText.toString()));

    if (max > maxWidth) {
      return maxWidth;
    } else {
      return Math.round(max);
    }
  }

  public final void cancelAnimator() {
    if (animator != null) {
      animator.cancel();
      animator = null;
    }
  }

  /**
   * Builds the collapsed layout in three cases: text wrapping past maxLines is cut to fit, text
   * that fits but counts as overflowing gets the ellipsis and suffix, and any other text is shown
   * unchanged. Each trimming loop drops one character and builds a new StaticLayout, so the cost
   * grows with the number of characters removed.
   */
  public final Layout buildCollapsedLayout(int width) {
    StringBuilder builder = this.builder;
    //clear string builder
    if (builder.length() != 0) {
      builder.delete(0, builder.length());
    }

    final CharSequence text = collapsedText != null ? collapsedText : "";
    final int lineCount = maxLines;
    final boolean overflowing = isTextOverflowing(width);
    final CharSequence suffix = collapsedSuffix != null ? collapsedSuffix : "";
    // 添加被裁减的文本
    Layout textLayout = createLayout(width, text);
    CharSequence res = text;
    // The text wraps to more lines than allowed, so the cut starts at the end of the last
    // permitted line.
    if (textLayout.getLineCount() > lineCount) {
      int lastLineEndIndex = textLayout.getLineEnd(lineCount - 1);

      if (showSuffix) {
        final int ellipsisIndex = Math.max(0, lastLineEndIndex - ellipsis.length());
        //notes : 裁减后面几个字
        res = text.subSequence(0, ellipsisIndex);

        //rebuild layout
        textLayout = createLayout(width, res + ellipsis + space + suffix);

        //notes : this means it still overflowing
        while (textLayout.getLineCount() > lineCount) {
          // Drops one trailing character per pass until the text with ellipsis, space and suffix
          // fits within lineCount lines.
          res = res.subSequence(0, res.length() - 1);
          textLayout = createLayout(width, res + ellipsis + space + suffix);
        }

        res = res + ellipsis + space;
      } else {
        // With no suffix, the text is cut at the end of the last permitted line, and the loop
        // below trims further while the rebuilt layout still exceeds lineCount.
        res = text.subSequence(0, lastLineEndIndex);

        //rebuild layout
        textLayout = createLayout(width, res);
        while (textLayout.getLineCount() > lineCount) {
          res = res.subSequence(0, res.length() - 1);
          textLayout = createLayout(width, res);
        }
      }
    } else if (overflowing) {
      // Reached when the text fits within maxLines but still counts as overflowing, either because
      // it differs from expandedText or because it wraps past maxLines at the width
      // isTextOverflowing was given.
      if (showSuffix) {
        final int realLineCount = textLayout.getLineCount();
        textLayout = createLayout(width, res + ellipsis + space + suffix);
        // If the ellipsis and suffix push the text past the limit, characters are trimmed until it
        // fits again.
        if (textLayout.getLineCount() > lineCount) {
          while (textLayout.getLineCount() > lineCount) {
            res = res.subSequence(0, res.length() - 1);
            textLayout = createLayout(width, res + ellipsis + space + suffix);
          }
        } else {
          int newRealLineCount = textLayout.getLineCount();
          // If it still fits, the text is trimmed until the layout has its original line count
          // again. For example, a 2-line text that becomes 3 lines with the suffix is shortened
          // until it wraps to 2 lines, so the suffix adds no line.
          while (realLineCount != newRealLineCount) {
            //notes : 裁减去一个字
            res = res.subSequence(0, res.length() - 1);
            //rebuild layout
            textLayout = createLayout(width, res + ellipsis + space + suffix);
            //reset line count
            newRealLineCount = textLayout.getLineCount();
          }
        }

        res = res + ellipsis + space;
      }
    }
    // res already holds the ellipsis and space in both suffix branches; the suffix itself is
    // appended only when both overflowing and showSuffix are true.
    builder.append(res);
    if (overflowing && showSuffix) {
      builder.append(suffix);
    }

    SpannableString spannableString = new SpannableString(builder);

    ForegroundColorSpan textSpan = new ForegroundColorSpan(textColor);
    // The text color covers res, which includes the ellipsis and space; the suffix, when present,
    // is colored separately.
    spannableString.setSpan(textSpan, 0, res.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    if (overflowing && showSuffix) {
      int suffixLength = suffix.length();
      int length = builder.length();
      // The suffix is the last thing appended, so its span runs from the builder length minus the
      // suffix length to the end.
      int start = length - suffixLength;
      ForegroundColorSpan spannableColorSpan = new ForegroundColorSpan(suffixColor);
      spannableString.setSpan(spannableColorSpan, start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

      StyleSpan btSpan = new StyleSpan(android.graphics.Typeface.BOLD);
      spannableString.setSpan(btSpan, start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    //rebuild layout
    return createLayout(width, spannableString);
  }

  /**
   * Keeps the whole expanded text and adds the suffix when overflowing and showSuffix are both
   * true. If a space and the suffix would wrap onto a new line anyway, a line break is used
   * instead of the space. For example, a 4-line text that becomes 5 lines with " " plus the suffix
   * is rendered as the text, a newline, then the suffix.
   */
  public final Layout buildExpandedLayout(int width) {
    StringBuilder builder = this.builder;

    //clear string builder
    if (builder.length() != 0) {
      builder.delete(0, builder.length());
    }

    final CharSequence text = expandedText != null ? expandedText : "";
    final boolean overflowing = isTextOverflowing(width);
    final CharSequence suffix = expandedSuffix != null ? expandedSuffix : "";
    CharSequence res = text;
    if (overflowing && showSuffix) {
      CharSequence newText = text + space + suffix;
      //创建初始的layout布局
      Layout textLayout = createLayout(width, text);
      //创建重新编辑后的布局
      Layout newTextLayout = createLayout(width, newText);
      if (newTextLayout.getLineCount() > textLayout.getLineCount()) {
        res = text + "\n";
      } else {
        res = text + space;
      }
    }
    builder.append(res);
    if (overflowing && showSuffix) {
      builder.append(suffix);
    }

    SpannableString spannableString = new SpannableString(builder);

    ForegroundColorSpan textSpan = new ForegroundColorSpan(textColor);
    spannableString.setSpan(textSpan, 0, res.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    if (overflowing && showSuffix) {
      int suffixLength = suffix.length();
      int length = builder.length();
      int start = length - suffixLength;
      ForegroundColorSpan spannableColorSpan = new ForegroundColorSpan(suffixColor);
      spannableString.setSpan(spannableColorSpan, start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

      StyleSpan btSpan = new StyleSpan(android.graphics.Typeface.BOLD);
      spannableString.setSpan(btSpan, start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    //rebuild the layout
    return createLayout(width, spannableString);
  }

  /**
   * onMeasure calls this with the width minus padding, so the layout and onClick's heights use the
   * same width.
   */
  public final Layout buildLayout(int widthPixels) {
    return state == STATE_COLLAPSED ? buildCollapsedLayout(widthPixels) :
      buildExpandedLayout(widthPixels);
  }

  /**
   * The shared etv_text attribute is read first and fills both texts; the specific collapsed and
   * expanded attributes then override it, and any text still unset becomes empty. Swapping this
   * order would let etv_text override the specific values.
   */
  public final void readAttributes(Context context, AttributeSet attrs) {
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ExpandTextView);

    // The default text size is 14 dp, converted to pixels through DimensionUtils.
    textSize = typedArray.getDimensionPixelSize(R.styleable.ExpandTextView_etv_text_size, DimensionUtils.dpToPx(14.0F, context));
    textColor =
      typedArray.getColor(R.styleable.ExpandTextView_etv_text_color, Color.BLACK);
    suffixColor =
      typedArray.getColor(R.styleable.ExpandTextView_etv_text_suffix_color, Color.BLACK);

    // The lower bound of 1 keeps getLineEnd(lineCount - 1) in buildCollapsedLayout at index 0 or
    // above.
    maxLines = Math.max(1, typedArray.getInt(R.styleable.ExpandTextView_etv_text_maxLines, 3));
    lineSpacingExtra = typedArray.getDimensionPixelSize(R.styleable.ExpandTextView_etv_text_lineSpacingExtra, 0);
    lineSpacingMultiplier = typedArray.getFloat(R.styleable.ExpandTextView_etv_text_lineSpacingMultiplier, 1.0f);

    {
      String text = typedArray.getString(R.styleable.ExpandTextView_etv_text);
      if (text != null) {
        collapsedText = text;
        expandedText = text;
      }

      String collapsedText = typedArray.getString(R.styleable.ExpandTextView_etv_collapsed_text);
      if (collapsedText != null) {
        this.collapsedText = collapsedText;
      }
      if (this.collapsedText == null) {
        this.collapsedText = "";
      }

      String expandedText = typedArray.getString(R.styleable.ExpandTextView_etv_expanded_text);
      if (expandedText != null) {
        this.expandedText = expandedText;
      }
      if (this.expandedText == null) {
        this.expandedText = "";
      }
    }


    defaultState = typedArray.getInt(R.styleable.ExpandTextView_etv_text_state, STATE_COLLAPSED);

    // Both suffixes fall back to fixed default labels when the attribute is absent.
    collapsedSuffix = typedArray.getString(R.styleable.ExpandTextView_etv_collapsed_suffix);
    if (collapsedSuffix == null) {
      collapsedSuffix = "全文";
    }

    expandedSuffix = typedArray.getString(R.styleable.ExpandTextView_etv_expanded_suffix);
    if (expandedSuffix == null) {
      expandedSuffix = "收起";
    }

    showSuffix = typedArray.getBoolean(R.styleable.ExpandTextView_etv_show_suffix, true);
    changeEnabled = typedArray.getBoolean(R.styleable.ExpandTextView_etv_change_enable, true);
    withAnimator = typedArray.getBoolean(R.styleable.ExpandTextView_etv_with_animator, false);
    animatorDuration = typedArray.getInt(R.styleable.ExpandTextView_etv_animator_duration, 250);

    // The TypedArray is recycled after the last read; no attribute may be read after this.
    typedArray.recycle();
  }


  /**
   * @param maxWidth 文字最大宽度
   * @return 是否有文本被截断
   */
  public final boolean isTextOverflowing(int maxWidth) {
    //notes: to check if truncated
    CharSequence collapsedText = this.collapsedText != null ? this.collapsedText : "";
    CharSequence expandedText = this.expandedText != null ? this.expandedText : "";
    // Two different texts always count as overflowing; equal texts overflow only when the
    // collapsed text wraps past maxLines at this width.
    final boolean flag = !TextUtils.equals(collapsedText, expandedText);
    if (flag) {
      return true;
    }

    Layout layout = createLayout(maxWidth, collapsedText);
    final int lineCount = layout.getLineCount();
    return lineCount > maxLines;
  }


  /**
   * Stores the animated height and requests a measure; onMeasure applies the value only while
   * animating is true.
   */
  public final void onExpandAnimationUpdate(ValueAnimator animation) {
    int value = (Integer) animation.getAnimatedValue();
    animatedHeight = value;

    requestLayout();
  }

  /**
   * The collapse update does the same as the expand update, storing the interpolated height from
   * the animator's int range.
   */
  public final void onCollapseAnimationUpdate(ValueAnimator animation) {
    int value = (Integer) animation.getAnimatedValue();

    animatedHeight = value;

    requestLayout();
  }

  @Override
  public void onClick(View v) {
    // The same content width that onMeasure passes to buildLayout, so target heights match the
    // layouts measured later.
    final int maxWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
    if (changeEnabled) {
      // Text that does not overflow, or a click during an animation, leaves state unchanged, but
      // the text click listener below is still notified.
      if (isTextOverflowing(maxWidth) && !animating) {
        if (withAnimator) {
          if (state == STATE_COLLAPSED) {
            // State changes before any layout is built, so every later measure builds the expanded
            // form.
            state = STATE_EXPANDED;

            int beforeHeight = getMeasuredHeight();

            // The expanded layout is assigned at once, so the full text is drawn from the first
            // frame while the height grows from beforeHeight to afterHeight.
            layout = buildExpandedLayout(maxWidth);
            int afterHeight = layout.getHeight() + getPaddingTop() + getPaddingBottom();

            if (onTextChangeListener != null) {
              onTextChangeListener.onExpandStart(beforeHeight, afterHeight);
            }

            // Animates the total height, padding included, from the current measured height to the
            // target.
            animator = ValueAnimator.ofInt(beforeHeight, afterHeight);
            animator.setDuration(animatorDuration);
            animator.addUpdateListener(this::onExpandAnimationUpdate);
            animator.addListener(new AnimatorListenerAdapter() {
              @Override
              public void onAnimationStart(@NonNull Animator animation) {
                // Until this callback sets animating, onMeasure ignores animatedHeight and still
                // builds layouts normally.
                animating = true;
              }

              @Override
              public void onAnimationEnd(@NonNull Animator animation) {
                animating = false;

                if (onTextChangeListener != null) {
                  onTextChangeListener.onExpanded();
                }
              }
            });
          } else {
            state = STATE_COLLAPSED;

            int beforeHeight = getMeasuredHeight();

            // The collapsed layout is built only to read its height; the layout field keeps the
            // expanded layout until a measure runs with animating false.
            int afterHeight = buildCollapsedLayout(maxWidth).getHeight() + getPaddingTop()
              + getPaddingBottom();

            if (onTextChangeListener != null) {
              // onCollapseStart takes the collapsed height first, matching its parameter order.
              onTextChangeListener.onCollapseStart(afterHeight, beforeHeight);
            }

            animator = ValueAnimator.ofInt(beforeHeight, afterHeight);
            animator.setDuration(animatorDuration);
            animator.addUpdateListener(this::onCollapseAnimationUpdate);
            animator.addListener(new AnimatorListenerAdapter() {
              @Override
              public void onAnimationStart(@NonNull Animator animation) {
                animating = true;
              }

              @Override
              public void onAnimationEnd(@NonNull Animator animation) {
                animating = false;

                if (onTextChangeListener != null) {
                  onTextChangeListener.onCollapsed();
                }
              }
            });
          }

          // Runs only when withAnimator is true; the non-animated branch below never creates an
          // animator.
          animator.start();
        } else {
          // Without animation, state flips and the target height is computed at once.
          // requestLayout makes the next onMeasure rebuild the layout. The finish callback runs
          // right after that request, before the new measure has happened.
          int beforeHeight = getMeasuredHeight();

          int afterHeight;
          if (state == STATE_COLLAPSED) {
            state = STATE_EXPANDED;

            afterHeight = buildExpandedLayout(maxWidth).getHeight() + getPaddingTop() + getPaddingBottom();
          } else {
            state = STATE_COLLAPSED;

            afterHeight = buildCollapsedLayout(maxWidth).getHeight() + getPaddingTop() + getPaddingBottom();
          }

          if (state == STATE_COLLAPSED) {
            if (onTextChangeListener != null) {
              onTextChangeListener.onCollapseStart(afterHeight, beforeHeight);
            }
          } else {
            if (onTextChangeListener != null) {
              onTextChangeListener.onExpandStart(beforeHeight, afterHeight);
            }
          }

          requestLayout();

          invalidate();

          if (state == STATE_COLLAPSED) {
            if (onTextChangeListener != null) {
              onTextChangeListener.onCollapsed();
            }
          } else {
            if (onTextChangeListener != null) {
              onTextChangeListener.onExpanded();
            }
          }
        }
      }
    }

    // Called on every click after any toggle, whether or not state changed.
    if (onTextClickListener != null) {
      onTextClickListener.onTextClick(this);
    }
  }

  @Override
  public void onDraw(Canvas canvas) {
    // Translating by the padding makes the layout's origin the content's top left corner; save and
    // restore undo the shift for the rest of the draw pass.
    canvas.save();
    canvas.translate(getPaddingLeft(), getPaddingTop());
    layout.draw(canvas);
    canvas.restore();
  }

  /**
   * For width, EXACTLY takes the spec size; other modes take the widest single-line content plus
   * padding, capped by the spec size. For example, AT_MOST 400 with a 250 px content width and 32
   * px of padding gives 282.
   */
  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    final int wSpecMode = MeasureSpec.getMode(widthMeasureSpec);
    final int wSpecSize = MeasureSpec.getSize(widthMeasureSpec);
    final int hSpecMode = MeasureSpec.getMode(heightMeasureSpec);
    final int hSpecSize = MeasureSpec.getSize(heightMeasureSpec);

    //padding
    final int horizontalPadding = getPaddingLeft() + getPaddingRight();

    int desireWidth = wSpecSize;
    if (wSpecMode != MeasureSpec.EXACTLY) {
      int contentWidth = measureContentWidth(desireWidth);
      contentWidth += horizontalPadding;
      desireWidth = Math.min(contentWidth, desireWidth);
    }

    int desireHeight = hSpecSize;
    // During an animation the layout is not rebuilt and the height follows the animator; otherwise
    // the layout is rebuilt for the current state, and its height plus vertical padding is used
    // unless the height is EXACTLY.
    if (animating && animatedHeight != -1) {
      //notes : use the value from onAnimationUpdated
      desireHeight = animatedHeight;
    } else {
      //notes : to rebuildLayout and update height based on current width
      layout = buildLayout(desireWidth - horizontalPadding);

      //padding
      if (hSpecMode != MeasureSpec.EXACTLY) {
        desireHeight = layout.getHeight() + getPaddingTop() + getPaddingBottom();
      }
    }
    setMeasuredDimension(desireWidth, desireHeight);
  }

  public final Layout createLayout(int width, CharSequence text) {
    // Every measurement and the final drawn layout go through this one factory, with the same
    // paint, spacing and includePad true, so line counts during trimming match what is drawn.
    return new StaticLayout(text, paint,
      width, Layout.Alignment.ALIGN_NORMAL,
      lineSpacingMultiplier, lineSpacingExtra,
      true);
  }

  @NonNull
  public static CharSequence trimTrailingWhitespace(@NonNull CharSequence source) {
    // Only plain Strings are trimmed, and the regex removes one trailing run of whitespace, so
    // "abc \n" becomes "abc". Other CharSequence types, such as spanned text, are returned
    // unchanged.
    if (source instanceof String) {
      return ((String) source).replaceAll("\\s+$", "");
    }
    return source;
  }

  /**
   * Read on each click; no re-layout is needed.
   */
  public void setChangeEnabled(boolean changeEnabled) {
    this.changeEnabled = changeEnabled;
  }

  public void setCollapsedSuffix(@NonNull CharSequence collapsedSuffix) {
    this.collapsedSuffix = collapsedSuffix;
  }

  public void setExpandedSuffix(@NonNull CharSequence expandedSuffix) {
    this.expandedSuffix = expandedSuffix;
  }


  /**
   * Stores the value without clamping or requesting a layout, so it applies at the next measure.
   */
  public void setMaxLines(int maxLines) {
    this.maxLines = maxLines;
  }

  public void setOnTextChangeListener(
    @Nullable TextChangeListener onTextChangeListener) {
    this.onTextChangeListener = onTextChangeListener;
  }

  public void setOnTextClickListener(@Nullable TextClickListener onTextClickListener) {
    this.onTextClickListener = onTextClickListener;
  }

  public void setShowSuffix(boolean showSuffix) {
    this.showSuffix = showSuffix;
  }

  /**
   * A new value resets without animation or listener callbacks, so the next measure builds the
   * layout for that state; an unchanged value does nothing.
   */
  public void setState(@ExpandTextMarker int state) {
    if (state != this.state) {
      this.state = state;
      this.reset();
    }
  }

  public void setText(@NonNull CharSequence content) {
    // One trimmed value is stored in both texts, so the view overflows only when that text wraps
    // past maxLines.
    this.collapsedText = this.expandedText = trimTrailingWhitespace(content);
    reset();
  }

  /**
   * Colors are applied as spans when a layout is built, so the change shows after the next
   * rebuild.
   */
  public void setTextColor(int textColor) {
    this.textColor = textColor;
  }


  public void setTextLineSpacingExtra(float lineSpacingExtra) {
    this.lineSpacingExtra = lineSpacingExtra;
  }

  public void setTextLineSpacingMultiplier(float lineSpacingMultiplier) {
    this.lineSpacingMultiplier = lineSpacingMultiplier;
  }

  /**
   * Updates the paint at once, which affects later measureText calls and every StaticLayout built
   * afterwards.
   */
  public void setTextSize(float textSize) {
    this.textSize = textSize;

    paint.setTextSize(this.textSize);
  }

  public void setTextSuffixColor(int textSuffixColor) {
    this.suffixColor = textSuffixColor;
  }

  public void setWithAnimator(boolean withAnimator) {
    this.withAnimator = withAnimator;
  }

  /**
   * Notified after every click, including clicks that do not toggle.
   */
  public interface TextClickListener {

    void onTextClick(ExpandTextView textView);
  }

  /**
   * Every method has an empty body, so a subclass overrides only the callbacks it needs.
   */
  public abstract static class TextChangeListener {

    /**
     * @param collapsedHeight 折叠之后的高度
     * @param expandedHeight  折叠之前的高度
     */
    public void onCollapseStart(int collapsedHeight, int expandedHeight) {
    }

    /**
     * @param beforeHeight 展开之前的高度
     * @param afterHeight  展开之后的高度
     */
    public void onExpandStart(int beforeHeight, int afterHeight) {
    }

    /**
     * With an animator this runs when the animation ends; without one it runs right after the new
     * layout is requested.
     */
    public void onCollapsed() {
    }

    public void onExpanded() {
    }
  }
}
