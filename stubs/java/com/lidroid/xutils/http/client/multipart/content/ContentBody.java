/* Stand-in for xUtils 2's (httpmime) ContentBody: the content of one part of a multipart/form-data body. */
package com.lidroid.xutils.http.client.multipart.content;

import java.io.IOException;
import java.io.OutputStream;

public interface ContentBody {

	/** The file name for the Content-Disposition header, or null. */
	String getFilename();

	/** The value of the part's Content-Type header. */
	String getContentType();

	long getContentLength();

	void writeTo(OutputStream out) throws IOException;
}
