package com.elmebex.profile;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shared by every row; currentView is the last row touched, set by RecordsAdapter before each
 * event.
 */
final class RecordsGestureListener implements GestureDetector.OnGestureListener {

	/**
	 * Related fragment
	 */
	final RecordsFragment fragment;

	/**
	 * Record being selected
	 */
	private View currentView;

	/**
	 * Length of scroll distance
	 */
	private float scrollDistance;

	/**
	 * Listener of gesture motion
	 * @param fragment related fragment
	 */
	RecordsGestureListener(RecordsFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Reveal the delete button
	 */
	private void revealDelete() {
		RecordViewHolder holder = (RecordViewHolder) this.currentView.getTag();
		// Once the confirm label is showing, a further reveal does not bring the icon back over
		// it.
		if (holder.deleteText.getVisibility() != View.VISIBLE) {
			holder.deleteIcon.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Hide the delete button
	 */
	private void hideDelete() {
		RecordViewHolder holder = (RecordViewHolder) this.currentView.getTag();
		holder.deleteIcon.setVisibility(View.GONE);
		holder.deleteText.setVisibility(View.GONE);
	}

	/**
	 * Setter of the current view
	 * @param view The current view
	 */
	public final void setCurrentView(View view) {
		this.currentView = view;
	}

	/** 
	 * {@inheritDoc}
	 */
	@Override
	public final boolean onDown(MotionEvent event) {
		Log.d("RecordsFragment", "onDown " + event.getAction());
		// Scroll distance adds up over one gesture and restarts at every down event. Taking the
		// down event makes the row receive the rest of the gesture.
		this.scrollDistance = 0f;
		return true;
	}

	/** 
	 * {@inheritDoc}
	 */
	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		Log.d("RecordsFragment", "onFling " + velocityX);
		if (this.currentView != null) {
			// A rightward fling reveals delete, a leftward fling hides it, and zero x velocity
			// changes nothing.
			if (velocityX > 0f) {
				this.revealDelete();
			} else if (velocityX < 0f) {
				this.hideDelete();
			}

			return true;
		} else {
			return false;
		}
	}

	/** 
	 * {@inheritDoc}
	 */
	@Override
	public final void onLongPress(MotionEvent e) {
	}

	/** 
	 * {@inheritDoc}
	 */
	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		if (this.currentView != null) {
			Log.d("RecordsFragment", "onScroll e1 " + e1.getAction() + " e2 " + e2.getAction());
			// distanceX is the previous x minus the current x, so dragging right makes the sum
			// negative; a 160 px right drag gives -160 and reveals.
			this.scrollDistance += distanceX;

			if (this.scrollDistance < -150f) {
				this.revealDelete();
			} else if (this.scrollDistance > 150f) {
				this.hideDelete();
			}
			return true;
		} else {
			return false;
		}
	}

	/** 
	 * {@inheritDoc}
	 */
	@Override
	public final void onShowPress(MotionEvent e) {
	}

	/** 
	 * {@inheritDoc}
	 */
	@Override
	public final boolean onSingleTapUp(MotionEvent event) {
		// A tap opens the record whose _id bindView stored in the row's tag.
		if (this.currentView != null) {
			((FragmentContainerActivity) this.fragment.getActivity()).showHomeWithResult((Long) this.currentView.getTag(R.id.tag_record_id));
			return true;
		} else {
			return false;
		}
	}
}
