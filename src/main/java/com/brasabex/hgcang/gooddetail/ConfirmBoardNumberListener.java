/*
 * Forwards each quantity change from the number editor to the confirm board, so the board
 * re-checks whether confirming is allowed.
 */
package com.brasabex.hgcang.gooddetail;

import com.brasabex.hgcang.views.ItemNumberEditView;

class ConfirmBoardNumberListener implements ItemNumberEditView.NumberEditListener{


  final GoodDetailConfirmBoard dialog;

  ConfirmBoardNumberListener(GoodDetailConfirmBoard dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onNumberChanged(int displayNum) {
    dialog.refreshConfirmState();
  }
}
