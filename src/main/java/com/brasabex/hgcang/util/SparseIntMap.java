package com.brasabex.hgcang.util;

import android.util.SparseIntArray;

/**
 * This adds nothing to SparseIntArray.
 */
final class SparseIntMap extends SparseIntArray {

}
