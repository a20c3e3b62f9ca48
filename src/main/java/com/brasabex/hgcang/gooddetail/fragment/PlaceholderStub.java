package com.brasabex.hgcang.gooddetail.fragment;

/**
 * Has no members and is not used.
 */
class PlaceholderStub {

}
