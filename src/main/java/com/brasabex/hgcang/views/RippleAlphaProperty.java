/*
 * Animator Property that exposes a MaterialRippleLayout's ripple alpha through getRippleAlpha and
 * setRippleAlpha. Both get and set act on the object passed in, not on the stored layout.
 */
package com.brasabex.hgcang.views;

import android.util.Property;

class RippleAlphaProperty extends Property<MaterialRippleLayout, Integer>{

	final MaterialRippleLayout layout;
	
	RippleAlphaProperty(MaterialRippleLayout layout, Class<Integer> type, String name) {
		super(type, name);
		this.layout = layout;
	}

    @Override
    public Integer get(MaterialRippleLayout object) {
        return object.getRippleAlpha();
    }

    @Override
    public void set(MaterialRippleLayout object, Integer value) {
        object.setRippleAlpha(value);
    }
}
