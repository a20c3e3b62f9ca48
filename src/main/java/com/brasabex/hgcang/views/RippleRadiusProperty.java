/*
 * Animator Property that exposes a MaterialRippleLayout's ripple radius through getRadius and
 * setRadius. Both get and set act on the object passed in, not on the stored layout.
 */
package com.brasabex.hgcang.views;

import android.util.Property;

class RippleRadiusProperty extends Property<MaterialRippleLayout, Float>{

	final MaterialRippleLayout layout;
	
	RippleRadiusProperty(MaterialRippleLayout layout, Class<Float> type, String name) {
		super(type, name);
		this.layout = layout;
	}

    @Override
    public Float get(MaterialRippleLayout object) {
        return object.getRadius();
    }

    @Override
    public void set(MaterialRippleLayout object, Float value) {
        object.setRadius(value);
    }
}
