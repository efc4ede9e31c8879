/*
 * Response body for a bank card request; the returned cards are held in list.
 */
package com.brameria.scarsale.ui.purse.b.bankcard.response;

import com.brameria.scarsale.bean.CardBean;
import com.brameria.scarsale.net.response.NetResponse;

import java.util.List;

public class CardResponse extends NetResponse{

	public List<CardBean> list;
}
