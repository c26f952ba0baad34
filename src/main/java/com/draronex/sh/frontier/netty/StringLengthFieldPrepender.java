/*
 * Frames outgoing messages by putting a fixed-width ASCII decimal length in front of each
 * ChannelBuffer body. This is the layout that StringLengthFieldBasedFrameDecoder parses. Messages
 * that are not ChannelBuffers pass through unchanged.
 */
package com.draronex.sh.frontier.netty;

import java.nio.charset.Charset;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandler;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.handler.codec.oneone.OneToOneEncoder;

/**
 * Sharing one instance across pipelines works because encode keeps no per-channel state and its
 * two fields are final.
 */
@ChannelHandler.Sharable
public class StringLengthFieldPrepender extends OneToOneEncoder {

	private final int lengthFieldLength;
	/**
	 * When true, the written length counts the header too. The decoder in this package expects it
	 * to count the body only, which is the one-argument default.
	 */
	private final boolean lengthIncludesLengthFieldLength;

	public StringLengthFieldPrepender(int lengthFieldLength) {
		this(lengthFieldLength, false);
	}

	public StringLengthFieldPrepender(int lengthFieldLength,
			boolean lengthIncludesLengthFieldLength) {
		this.lengthFieldLength = lengthFieldLength;
		this.lengthIncludesLengthFieldLength = lengthIncludesLengthFieldLength;
	}

	@Override
	protected Object encode(ChannelHandlerContext ctx, Channel channel,
			Object msg) throws Exception {
		if (!(msg instanceof ChannelBuffer)) {
			return msg;
		}

		ChannelBuffer body = (ChannelBuffer) msg;
		ChannelBuffer header = channel.getConfig().getBufferFactory()
				.getBuffer(body.order(), lengthFieldLength);
		// For a 5-byte body and width 4, this gives 5, or 9 when the header is counted.
		int length = lengthIncludesLengthFieldLength ? body.readableBytes()
				+ lengthFieldLength : body.readableBytes();

		String strLength = String.valueOf(length);

		// Left-pad the decimal length with zeros to the field width
		for (int i = strLength.length(); i < lengthFieldLength; i++) {
			// Zero-padding keeps the header exactly lengthFieldLength bytes, so 42 with width 4
			// becomes "0042".
			strLength = "0" + strLength;
		}

		header.writeBytes(strLength.getBytes(Charset.forName("ASCII")));
		// The header is placed before the body in a single combined buffer.
		return ChannelBuffers.wrappedBuffer(header, body);
	}
}
