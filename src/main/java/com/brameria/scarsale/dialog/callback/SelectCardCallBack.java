/*
 * Callback that receives the chosen CardBean, or a request to add a card.
 */
package com.brameria.scarsale.dialog.callback;

import com.brameria.scarsale.bean.CardBean;

public interface SelectCardCallBack {
	public void onSelect(CardBean card);

	public void onAddCard();
}
