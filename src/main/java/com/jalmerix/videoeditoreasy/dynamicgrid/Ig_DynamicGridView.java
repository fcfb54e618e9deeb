package com.jalmerix.videoeditoreasy.dynamicgrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * A GridView whose items are reordered by dragging. startEditMode (called on a long press) picks
 * the item up; while the finger moves, every cell it enters moves the item there: the adapter
 * reorders its list and the drag listener hears the step. Lifting the finger tells the drop
 * listener, which ends the edit mode.
 */
public class Ig_DynamicGridView extends GridView {

    /**
     * An adapter whose items the grid can move.
     */
    public interface DynamicGridAdapter {
        void reorderItems(int originalPosition, int newPosition);
    }

    public interface OnDropListener {
        void onActionDrop();
    }

    public interface OnDragListener {
        void onDragStarted(int position);

        void onDragPositionsChanged(int oldPosition, int newPosition);
    }

    private boolean mEditMode = false;
    private int mMobilePosition = INVALID_POSITION;
    private OnDropListener mDropListener;
    private OnDragListener mDragListener;

    public Ig_DynamicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDropListener(OnDropListener dropListener) {
        mDropListener = dropListener;
    }

    public void setOnDragListener(OnDragListener dragListener) {
        mDragListener = dragListener;
    }

    public void startEditMode(int position) {
        mEditMode = true;
        mMobilePosition = position;
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (mDragListener != null) {
            mDragListener.onDragStarted(position);
        }
    }

    public void stopEditMode() {
        mEditMode = false;
        mMobilePosition = INVALID_POSITION;
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (!mEditMode) {
            return super.dispatchTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int target = pointToPosition((int) event.getX(), (int) event.getY());
                if (target != INVALID_POSITION && target != mMobilePosition) {
                    if (getAdapter() instanceof DynamicGridAdapter) {
                        ((DynamicGridAdapter) getAdapter()).reorderItems(mMobilePosition, target);
                    }
                    if (mDragListener != null) {
                        mDragListener.onDragPositionsChanged(mMobilePosition, target);
                    }
                    mMobilePosition = target;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDropListener.onActionDrop();
                break;
        }
        return true;
    }
}
