/*
 * Stand-in for xUtils 2's (httpmime) MultipartEntity: writes its parts as multipart/form-data with
 * a random boundary, and knows its content type and length beforehand.
 */
package com.lidroid.xutils.http.client.multipart;

import com.lidroid.xutils.http.client.multipart.content.ContentBody;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MultipartEntity {
	private static final byte[] CRLF = { '\r', '\n' };

	private final String boundary = "----" + UUID.randomUUID().toString().replace("-", "");
	private final List<FormBodyPart> parts = new ArrayList<FormBodyPart>();

	public void addPart(String name, ContentBody body) {
		addPart(new FormBodyPart(name, body));
	}

	public void addPart(FormBodyPart part) {
		parts.add(part);
	}

	/**
	 * Gives the header value as a plain String here, while the library's entity, an HttpEntity,
	 * gives a Header from getContentType.
	 */
	public String getContentType() {
		return "multipart/form-data; boundary=" + boundary;
	}

	public long getContentLength() {
		long length = closing().length;
		for (FormBodyPart part : parts) {
			length += header(part).length + part.getBody().getContentLength() + CRLF.length;
		}
		return length;
	}

	public void writeTo(OutputStream out) throws IOException {
		for (FormBodyPart part : parts) {
			out.write(header(part));
			part.getBody().writeTo(out);
			out.write(CRLF);
		}
		out.write(closing());
		out.flush();
	}

	private byte[] header(FormBodyPart part) {
		ContentBody body = part.getBody();
		StringBuilder sb = new StringBuilder();
		sb.append("--").append(boundary).append("\r\n");
		sb.append("Content-Disposition: form-data; name=\"").append(part.getName()).append('"');
		if (body.getFilename() != null) {
			sb.append("; filename=\"").append(body.getFilename()).append('"');
		}
		sb.append("\r\n");
		sb.append("Content-Type: ").append(body.getContentType()).append("\r\n\r\n");
		return sb.toString().getBytes(StandardCharsets.UTF_8);
	}

	private byte[] closing() {
		return ("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8);
	}
}
