package com.draronex.sh.frontier.netty;

import java.nio.charset.Charset;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.handler.codec.frame.CorruptedFrameException;
import org.jboss.netty.handler.codec.frame.FrameDecoder;

/**
 * Splits the stream into frames that each start with a fixed-width length written as ASCII decimal
 * digits. With width 4, "0012" is followed by 12 payload bytes.
 */
public class StringLengthFieldBasedFrameDecoder extends FrameDecoder {

	private final int lengthFieldLength;

	public StringLengthFieldBasedFrameDecoder(int lengthFieldLength) {
		this.lengthFieldLength = lengthFieldLength;
	}

	@Override
	protected Object decode(ChannelHandlerContext ctx, Channel channel,
			ChannelBuffer buffer) throws Exception {

		// Make sure if the length field was received.
		if (buffer.readableBytes() < lengthFieldLength) {
			// The length field was not received yet - return null.
			// This method will be invoked again when more packets are
			// received and appended to the buffer.
			return null;
		}

		// The length field is in the buffer.

		// Compute the beginning of the length field.
		int actualLengthFieldOffset = buffer.readerIndex();

		// Extract the length field value from the buffer.
		byte[] lengthBytes = new byte[lengthFieldLength];
		// An absolute get does not move readerIndex, so when the payload is incomplete the same
		// length field is parsed again on the next call.
		buffer.getBytes(actualLengthFieldOffset, lengthBytes, 0,
				lengthFieldLength);
		// parseInt accepts a leading '-', which is how a negative length reaches the check below.
		// Non-digit text throws NumberFormatException.
		int frameLength = Integer.parseInt(new String(lengthBytes, Charset
				.forName("ASCII")));

		// Discard the length field
		if (frameLength < 0) {
			// The header is consumed before throwing, so the next decode starts past the rejected
			// length field.
			buffer.skipBytes(lengthFieldLength);
			throw new CorruptedFrameException(
					"negative pre-adjustment length field: " + frameLength);
		}

		// Header and payload must both be buffered. Width 4 with length 12 needs 16 readable
		// bytes.
		if (buffer.readableBytes() < lengthFieldLength + frameLength) {
			// The whole bytes were not received yet - return null.
			// This method will be invoked again when more packets are
			// received and appended to the buffer.
			return null;
		}

		// Skip the length field.
		buffer.skipBytes(lengthFieldLength);

		// Extract the frame.
		int readerIndex = buffer.readerIndex();
		// The frame is a copy, so it stays valid after the cumulation buffer is compacted or
		// reused.
		ChannelBuffer frame = extractFrame(buffer, readerIndex, frameLength);
		buffer.readerIndex(readerIndex + frameLength);

		// Return the frame.
		return frame;
	}

	/**
	 * Extract the sub-region of the specified buffer. This method is called by
	 * {@link #decode(ChannelHandlerContext, Channel, ChannelBuffer)} once it
	 * decided to extract a frame out of the specified buffer.
	 */
	protected ChannelBuffer extractFrame(ChannelBuffer buffer, int index,
			int length) {
		ChannelBuffer frame = buffer.factory().getBuffer(length);
		frame.writeBytes(buffer, index, length);
		return frame;
	}
}
