package com.brasabex.hgcang.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;

/**
 * An animation that rotates the view around its center on the X or Y axis.
 */
public class Flip3DAnimation extends Animation {
	public static final int	AXIS_Y	= 0;
	public static final int	AXIS_X	= 1;

	/** Animation effect time. */
	int											duration;

	/**
	 * Axis of rotation.
	 * 
	 * @see Flip3DAnimation#AXIS_X
	 * @see Flip3DAnimation#AXIS_Y
	 */
	int											axis;

	/** Total rotation in degrees. */
	int											degrees;

	/** If true, rotates from 0 to -degrees; otherwise from degrees back to 0. */
	boolean									reverse;

	/**
	 * Set in initialize from the view's size; used as the pivot point for the rotation.
	 */
	int											centerX;
	int											centerY;
	Camera									camera	= new Camera();

	public Flip3DAnimation() {
		duration = 400;
		axis = AXIS_Y;
		degrees = 180;
		reverse = false;
	}

	/**
	 * 3D transform on one axis.
	 * 
	 * @param duration Animation effect time.
	 * @param axis {@link Flip3DAnimation#AXIS_X} or {@link Flip3DAnimation#AXIS_Y}
	 * @param degrees Total degrees.
	 * @param reverse If true, rotates from 0 to -degrees; otherwise from degrees back to 0.
	 */
	public Flip3DAnimation( int duration, int axis, int degrees, boolean reverse) {
		this.duration = duration;
		this.axis = axis;
		this.degrees = degrees;
		this.reverse = reverse;
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		centerX = width / 2;
		centerY = height / 2;
		// Duration and interpolator are applied here, so setDuration or setInterpolator called
		// before the animation starts is overwritten.
		setDuration(duration);
		setFillBefore(true);
		setInterpolator(new DecelerateInterpolator());
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		final Matrix matrix = t.getMatrix();
		camera.save();

		// Forward: the angle goes from +degrees at time 0 to 0 at the end. Reverse: from 0 to
		// -degrees. With 180 degrees at time 0.25, forward gives 135 and reverse gives -45.
		int sign = -1;
		float where = interpolatedTime;
		if (!reverse) {
			where = 1.0f - where;
			sign = 1;
		}

		// Any axis value other than the two constants applies no rotation.
		if (axis == AXIS_Y) {
			where = degrees * where * sign;
			camera.rotateY(where);
		} else if(axis == AXIS_X){
			where = degrees * where * sign;
			camera.rotateX(where);
		}

		camera.getMatrix(matrix);
		// Moves the pivot to the view's centre: shift it to the origin, rotate, then shift it
		// back.
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
		// Matches camera.save() above; without it, rotations would build up from frame to frame.
		camera.restore();
	}
}
