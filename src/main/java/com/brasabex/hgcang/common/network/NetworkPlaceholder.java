/*
 * Empty package-private class with no members; nothing in it runs.
 */
package com.brasabex.hgcang.common.network;

class NetworkPlaceholder {
}
