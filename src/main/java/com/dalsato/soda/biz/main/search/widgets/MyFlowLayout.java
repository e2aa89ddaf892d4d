/*
 * Lays out children in rows from left to right, mirrored for right-to-left, and starts a new row
 * when the next child plus its start margin would pass the right padding edge. onMeasure and
 * onLayout apply the same wrap rule. Measuring sums the extent to get the view's size. Layout
 * positions each child and tags it with its zero-based row index, which getRowIndex reads back.
 * Both passes recount rowCount, and a positive maxLines limits both passes to that many rows.
 */
package com.dalsato.soda.biz.main.search.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.MarginLayoutParamsCompat;
import androidx.core.view.ViewCompat;

import com.dalsato.soda.R;

/**
 * 流式布局，子布局可以根据lineSpacing和itemSpacing设置上下左右间距
 */
public class MyFlowLayout extends ViewGroup {

	/**
	 * Horizontal gap in pixels added after each child's end margin within a row.
	 */
	public int itemSpacing;
	/**
	 * Vertical gap in pixels between the bottom of one row and the top of the next.
	 */
	public int lineSpacing;
	/**
	 * Row limit; zero or a negative value, such as the default -1, means no limit.
	 */
	public int maxLines;

	/**
	 * Rows counted by the latest measure or layout pass; 0 when there are no children.
	 */
	public int rowCount;

	public MyFlowLayout(@NonNull Context context) {
		this(context, null);
	}

	public MyFlowLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MyFlowLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		TypedArray taArray = context.obtainStyledAttributes(attrs, R.styleable.MyFlowLayout);
		lineSpacing = taArray.getDimensionPixelSize(R.styleable.MyFlowLayout_lineSpacing, 0);
		itemSpacing = taArray.getDimensionPixelSize(R.styleable.MyFlowLayout_itemSpacing, 0);
		// Defaults are 0 for both spacings and -1 for maxLines, and the TypedArray is recycled
		// once it has been read.
		maxLines = taArray.getInt(R.styleable.MyFlowLayout_maxLines, -1);
		taArray.recycle();
	}

	/**
	 * Picks the final size for one axis: EXACTLY keeps specSize; AT_MOST caps the content size, so
	 * specSize 300 and childrenEdge 250 give 250; UNSPECIFIED uses the content size.
	 */
	public static int resolveSize(int specSize, int specMode, int childrenEdge) {
		int finalSize;
		switch (specMode) {
			case MeasureSpec.EXACTLY:
				finalSize = specSize;
				break;
			case MeasureSpec.AT_MOST:
				finalSize = Math.min(childrenEdge, specSize);
				break;
			default:
				finalSize = childrenEdge;
		}
		return finalSize;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int maxLineWidth;
		// With no width limit the row edge becomes Integer.MAX_VALUE, so the wrap test below does
		// not trigger for normal child widths.
		switch (widthMode) {
			case MeasureSpec.AT_MOST:
			case MeasureSpec.EXACTLY:
				maxLineWidth = widthSize;
				break;
			default:
				maxLineWidth = Integer.MAX_VALUE;
				break;
		}
		int childCount = getChildCount();
		if (childCount == 0) {
			rowCount = 0;
			setMeasuredDimension(resolveSize(widthSize, widthMode, getPaddingLeft() + getPaddingRight()),
					resolveSize(heightSize, heightMode, getPaddingTop() + getPaddingBottom()));
			return;
		}
		rowCount = 1;
		int currentLineX = getPaddingLeft();
		int currentLineY = getPaddingTop();

		// This is the right edge a child may reach before it wraps: width 300 and right padding 10
		// give 290, so a child at x 240 with width 60 ends at 300 and moves to the next row.
		int rowWidth = maxLineWidth - getPaddingRight();
		// Holds the right margin of the most recently placed child, which is added to the width
		// when the row limit ends the loop early.
		int paddingRight = 0;

		int containerWidth = 0;
		int containerHeight = currentLineY;
		for (int i = 0; i < childCount; i++) {
			View itemView = getChildAt(i);
			if (itemView.getVisibility() == GONE) {
				continue;
			}
			measureChild(itemView, widthMeasureSpec, heightMeasureSpec);
			int childRightMargin;
			int currentLineXMargin;
			ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
			if (layoutParams instanceof MarginLayoutParams) {
				MarginLayoutParams marginLayoutParams = (MarginLayoutParams) layoutParams;
				currentLineXMargin = marginLayoutParams.leftMargin;
				childRightMargin = marginLayoutParams.rightMargin;
			} else {
				childRightMargin = 0;
				currentLineXMargin = 0;
			}
			if (currentLineX + currentLineXMargin + itemView.getMeasuredWidth() > rowWidth) {
				currentLineX = getPaddingLeft();
				// A new row starts below the lowest child bottom so far plus lineSpacing.
				currentLineY = containerHeight + lineSpacing;
				rowCount++;
			}
			if (maxLines > 0 && rowCount > maxLines) {
				containerWidth += paddingRight;
				break;
			}
			currentLineX += currentLineXMargin;
			int actualLeft = currentLineX;
			int actualRight = actualLeft + itemView.getMeasuredWidth();
			int actualTop = currentLineY;
			int actualBottom = actualTop + itemView.getMeasuredHeight();
			containerHeight = Math.max(containerHeight, actualBottom);
			if (actualRight > containerWidth) {
				containerWidth = actualRight;
			}
			currentLineX += childRightMargin + itemView.getMeasuredWidth() + itemSpacing;
			if (i == getChildCount() - 1) {
				//只有最后一个子布局需要加上右边距
				containerWidth += childRightMargin;
			}
			paddingRight = childRightMargin;
		}
		containerWidth += getPaddingRight();
		containerHeight += getPaddingBottom();
		setMeasuredDimension(resolveSize(widthSize, widthMode, containerWidth),
				resolveSize(heightSize, heightMode, containerHeight));
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		int childCount = getChildCount();
		if (childCount == 0) {
			rowCount = 0;
			return;
		}
		rowCount = 1;
		// Under right-to-left layout the same left-to-right walk runs with start and end padding
		// swapped, and positions are mirrored when each child is placed.
		boolean isRtl = ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL;
		int currentLineX = isRtl ? getPaddingRight() : getPaddingLeft();
		int currentLineY = getPaddingTop();
		int lineBottom = currentLineY;
		int rowWidth = r - l - (isRtl ? getPaddingLeft() : getPaddingRight());
		for (int i = 0; i < getChildCount(); i++) {
			View itemView = getChildAt(i);
			if (itemView.getVisibility() == GONE) {
				// Hidden children get row index -1, so getRowIndex does not report a row from an
				// earlier pass.
				itemView.setTag(R.id.row_index_key, -1);
				continue;
			}
			ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
			int childWidthMargin;
			int currentLineXMargin;
			if (layoutParams instanceof MarginLayoutParams) {
				MarginLayoutParams marginLayoutParams = (MarginLayoutParams) layoutParams;
				currentLineXMargin = MarginLayoutParamsCompat.getMarginStart(marginLayoutParams);
				childWidthMargin = MarginLayoutParamsCompat.getMarginEnd(marginLayoutParams);
			} else {
				childWidthMargin = 0;
				currentLineXMargin = 0;
			}

			if (currentLineX + currentLineXMargin + itemView.getMeasuredWidth() > rowWidth) {
				// Once maxLines rows are full, the remaining children are laid out with empty
				// bounds and tagged with row index -1.
				if (maxLines > 0 && rowCount >= maxLines) {
					for (int j = i; j < getChildCount(); j++) {
						getChildAt(j).layout(0, 0, 0, 0);
						getChildAt(j).setTag(R.id.row_index_key, -1);
					}
					return;
				}
				currentLineX = isRtl ? getPaddingRight() : getPaddingLeft();
				currentLineY = lineBottom + lineSpacing;
				rowCount++;
			}
			itemView.setTag(R.id.row_index_key, rowCount - 1);
			currentLineX += currentLineXMargin;
			int w1 = currentLineX + itemView.getMeasuredWidth();
			int h1 = currentLineY + itemView.getMeasuredHeight();
			lineBottom = Math.max(lineBottom, h1);
			if (isRtl) {
				// Positions are computed left to right and mirrored across the full view width:
				// view width 300, x 20 and child width 50 give left 230 and right 280.
				itemView.layout(r - l - w1, currentLineY, r - l - currentLineX, h1);
			} else {
				itemView.layout(currentLineX, currentLineY, w1, h1);
			}
			// Advances past the child, its end margin and itemSpacing to the point where the next
			// child's start margin begins.
			currentLineX += childWidthMargin + itemView.getMeasuredWidth() + itemSpacing;
		}
	}

	/**
	 * Returns the row set in the last layout pass, or -1 when the child was hidden, was cut off by
	 * maxLines or carries no integer tag.
	 */
	public int getRowIndex(@NonNull View child) {
		Object tag = child.getTag(R.id.row_index_key);
		return !(tag instanceof Integer) ? -1 : (Integer) tag;
	}

	public int getItemSpacing() {
		return itemSpacing;
	}

	public int getLineSpacing() {
		return lineSpacing;
	}

	public int getMaxLines() {
		return maxLines;
	}

	public int getRowCount() {
		return rowCount;
	}

	public void setItemSpacing(int itemSpacing) {
		this.itemSpacing = itemSpacing;
	}

	public void setLineSpacing(int lineSpacing) {
		this.lineSpacing = lineSpacing;
	}

	public void setMaxLines(int maxLines) {
		this.maxLines = maxLines;
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		// Returns MarginLayoutParams for XML attributes, so the instanceof checks in both passes
		// find the margins; any other params count as zero margins.
		return new MarginLayoutParams(getContext(), attrs);
	}
}
