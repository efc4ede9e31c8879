/*
 * Response body whose user field carries an OrderBean from the server.
 */
package com.brameria.scarsale.pay.order.response;

import com.brameria.scarsale.bean.OrderBean;
import com.brameria.scarsale.net.response.NetResponse;

public class OrderPlayResponse extends NetResponse {

    public OrderBean user;

}
