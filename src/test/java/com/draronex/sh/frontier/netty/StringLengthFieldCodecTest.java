/*
 * Runs the length-field decoder and prepender in Netty embedders with a six-digit decimal field,
 * counting GBK bytes.
 */
package com.draronex.sh.frontier.netty;

import static org.junit.Assert.*;

import java.nio.charset.Charset;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.handler.codec.embedder.DecoderEmbedder;
import org.jboss.netty.handler.codec.embedder.EncoderEmbedder;
import org.junit.Test;

public class StringLengthFieldCodecTest {

	private static final Charset GBK = Charset.forName("GBK");

	@Test
	public void decoderWaitsForTheWholeFrameWhenItArrivesInPieces() {
		DecoderEmbedder<ChannelBuffer> decoder = new DecoderEmbedder<ChannelBuffer>(new StringLengthFieldBasedFrameDecoder(6));
		// The header 000009 arrives split across two pieces. The body is 3 + 2 + 4 = 9 bytes,
		// since the Chinese character takes two. The trailing 0 starts 000003 for xyz, and 000001
		// announces a byte that never comes, so the third poll is null.
		for (String piece : new String[] { "000", "009<A>", "王", "</A>0", "00003xyz000001" }) {
			decoder.offer(ChannelBuffers.copiedBuffer(piece, GBK));
		}
		assertEquals("<A>王</A>", decoder.poll().toString(GBK));
		assertEquals("xyz", decoder.poll().toString(GBK));
		assertNull(decoder.poll());
	}

	@Test
	public void prependerPadsTheLengthToTheFieldWidth() {
		EncoderEmbedder<ChannelBuffer> plain = new EncoderEmbedder<ChannelBuffer>(new StringLengthFieldPrepender(6));
		plain.offer(ChannelBuffers.copiedBuffer("<A>王</A>", GBK));
		// The body is 9 GBK bytes, padded to 000009.
		assertEquals("000009<A>王</A>", plain.poll().toString(GBK));
		// With true the length includes the six-byte field, so 3 + 6 gives 000009.
		EncoderEmbedder<ChannelBuffer> inclusive = new EncoderEmbedder<ChannelBuffer>(new StringLengthFieldPrepender(6, true));
		inclusive.offer(ChannelBuffers.copiedBuffer("xyz", GBK));
		assertEquals("000009xyz", inclusive.poll().toString(GBK));
	}
}
