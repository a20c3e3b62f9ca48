package com.brasabex.hgcang.gooddetail.fragment;

/**
 * Has no members and no use in the shown code.
 */
class PlaceholderStub {

}
