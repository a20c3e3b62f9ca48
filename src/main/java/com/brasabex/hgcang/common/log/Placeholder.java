/*
 * Empty package-private class with no members or behavior.
 */
package com.brasabex.hgcang.common.log;

class Placeholder {
}
