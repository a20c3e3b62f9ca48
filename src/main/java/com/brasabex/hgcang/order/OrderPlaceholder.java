/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.brasabex.hgcang.order;

class OrderPlaceholder {
}
