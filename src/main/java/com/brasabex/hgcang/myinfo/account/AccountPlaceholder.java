/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.brasabex.hgcang.myinfo.account;

class AccountPlaceholder {
}
