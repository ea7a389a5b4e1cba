package com.jalnevo.commons.webapp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

/**
 * 可以重复拦截
 */
public class InterceptableServletResponseWrapper extends
		HttpServletResponseWrapper {

	private ServletOutputStream out;
	private PrintWriter writer;
	/**
	 * Runs after super(response), so getBufferSize() reads the wrapped response; it sets only the
	 * starting capacity and the buffer grows as needed.
	 */
	private ByteArrayOutputStream buffer = new ByteArrayOutputStream(
			getBufferSize());

	public InterceptableServletResponseWrapper(HttpServletResponse response) {
		super(response);
		// The writer and the stream share one buffer, so bytes from either land together in write
		// order, but writer text only arrives once the writer is flushed. The writer is made on the
		// first getWriter, in the response's character encoding of that moment.
		this.out = new ByteArrayServletOutputStream(buffer);
	}

	@Override
	public ServletOutputStream getOutputStream() throws IOException {
		return this.out;
	}

	@Override
	public PrintWriter getWriter() throws IOException {
		if (this.writer == null) {
			this.writer = new PrintWriter(new OutputStreamWriter(buffer, getCharacterEncoding()));
		}
		return this.writer;
	}

	@Override
	public void flushBuffer() throws IOException {
		this.buffer.flush();
		flushWriter();
		this.out.flush();
	}

	@Override
	public void finalize() throws Throwable {
		super.finalize();
		this.out.close();
		if (this.writer != null) this.writer.close();
		this.buffer.close();
	}

	/**
	 * Clears only the captured bytes; the wrapped response is not reset.
	 */
	public void reset() {
		flushWriter();
		this.buffer.reset();
	}

	public byte[] toByteArray() {
		// the writer buffers internally; push pending text into the buffer
		flushWriter();
		return this.buffer.toByteArray();
	}

	public String getContent() {
		try {
			flushWriter();
			// Drains the buffer: each call returns only what was written since the previous call
			// or reset.
			String rst = this.buffer.toString(getCharacterEncoding());
			this.buffer.reset();
			return rst;
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}

	/**
	 * Pushes pending writer text into the buffer; until getWriter is first called there is none.
	 */
	private void flushWriter() {
		if (this.writer != null) this.writer.flush();
	}

	private static class ByteArrayServletOutputStream extends
			ServletOutputStream {

		private ByteArrayOutputStream bos;

		public ByteArrayServletOutputStream(ByteArrayOutputStream bos) {
			this.bos = bos;
		}

		public void write(int b) throws IOException {
			this.bos.write(b);
		}

		@Override
		public void flush() throws IOException {
			this.bos.flush();
		}
	}

}
