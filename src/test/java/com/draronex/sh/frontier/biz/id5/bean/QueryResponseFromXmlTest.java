/*
 * Checks how the fromXml methods of four id5 responses read a reply with one item. With item
 * status 0, attributes and elements are mapped. With another status, fields stay null or the item
 * is dropped. A required element or attribute that is absent, or XML that does not parse, makes
 * fromXml return null.
 */
package com.draronex.sh.frontier.biz.id5.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The four id5 answers as fromXml parses them: an item of status 0, of another status, a missing element. */
public class QueryResponseFromXmlTest {

	/**
	 * Each element holds its own name as text, so a getter returns the element's name, for example
	 * corpAddress.
	 */
	private static final String FIXED_LINE = "telInput nameInput addressInput uniqueNum areaCode queryResult queryType corpTel corpName corpAddress";
	private static final String EDUCATION = "userName identityInput identityCard graduate educationDegree enrolDate specialityName graduateTime studyResult studyStyle photo no";
	private static final String CONSUMPTION = "wybs hfBalance hfBalSign hfSegCardType onlineTimes estimateIncomeAcc estimateStableIncomeAcc estimateOtherIncomeAcc estimateOutgoAcc estimatePosOutgoAcc estimateOtherOutgoAcc";

	/** One item of the list with its status, attributes and elements, each element holding its own name. */
	private static String xml(String item, String status, String attributes, String elements) {
		// For item badInfo, status 0, attributes a="x" and elements wybs, this builds the ok
		// message, then badInfos wrapping a badInfo with a="x", its own message of status 0 and
		// value v, and <wybs>wybs</wybs>.
		StringBuilder b = new StringBuilder("<data><message><status>0</status><value>ok</value></message><" + item + "s><"
				+ item + " " + attributes + "><message><status>" + status + "</status><value>v</value></message>");
		for (String e : elements.split(" ")) {
			// Splitting an empty list gives one empty string, which is skipped. Only uniqueNum
			// gets a desc attribute.
			b.append(e.isEmpty() ? "" : "<" + e + (e.equals("uniqueNum") ? " desc=\"d\">" : ">") + e + "</" + e + ">");
		}
		return b.append("</" + item + "></" + item + "s></data>").toString();
	}

	@Test
	public void goodAnswers() {
		FixedLineQueryResponse fixed = FixedLineQueryResponse.fromXml(xml("chinaTelecomUnicomInfo", "0", "telNum=\"t\" name=\"n\" address=\"a\" version=\"1\"", FIXED_LINE));
		assertEquals("ok", fixed.getMessageBean().getValue());
		ChinaTelecomUnicomInfo line = fixed.getList().get(0);
		// telNum comes from an attribute and the unique number's description from uniqueNum's desc
		// attribute.
		assertEquals("t d corpAddress", line.getTelNum() + " " + line.getUniqueNumDesc() + " " + line.getCorpAddress());
		EducationInfo edu = EducationQueryResponse.fromXml(xml("eduInfo", "0", "name=\"n\" id=\"i\"", EDUCATION)).getList().get(0);
		assertEquals("n i no", edu.getName() + " " + edu.getId() + " " + edu.getNo());
		ConsumptionCapacityInfo cc = ConsumptionCapacityQueryResponse.fromXml(xml("consumptionCapacity", "0", "mobile=\"m\"", CONSUMPTION)).getList().get(0);
		assertEquals("m hfBalance estimateOtherOutgoAcc", cc.getMobile() + " " + cc.getHfBalance() + " " + cc.getEstimateOtherOutgoAcc());
		BadInfo bad = BadInfoQueryResponse.fromXml(xml("badInfo", "0", "inputName=\"n\" inputIdentityid=\"i\"", "wybs")).getList().get(0);
		assertEquals("0 n i wybs", bad.getMessageBean().getStatus() + " " + bad.getInputName() + " " + bad.getInputIdentityid() + " " + bad.getWybs());
	}

	@Test
	public void itemOfAnotherStatus() {
		// With status 2 the item is kept with its status, but its fields are left null.
		ChinaTelecomUnicomInfo line = FixedLineQueryResponse.fromXml(xml("chinaTelecomUnicomInfo", "2", "", "")).getList().get(0);
		assertEquals("2", line.getMessageBean().getStatus());
		assertNull(line.getTelNum());
		// An education item whose status is not 0 is dropped from the list.
		assertTrue(EducationQueryResponse.fromXml(xml("eduInfo", "1", "", "")).getList().isEmpty());
		// A consumption item with status 1 still reads mobile and wybs, but leaves hfBalance null.
		ConsumptionCapacityInfo cc = ConsumptionCapacityQueryResponse.fromXml(xml("consumptionCapacity", "1", "mobile=\"m\"", "wybs")).getList().get(0);
		assertEquals("1 m wybs", cc.getMessageBean().getStatus() + " " + cc.getMobile() + " " + cc.getWybs());
		assertNull(cc.getHfBalance());
	}

	@Test
	public void missingElementGivesNull() {
		assertNull(FixedLineQueryResponse.fromXml(xml("chinaTelecomUnicomInfo", "0", "telNum=\"t\" name=\"n\" address=\"a\" version=\"1\"", FIXED_LINE.replace(" corpAddress", ""))));
		// Without the id attribute the education reply is rejected.
		assertNull(EducationQueryResponse.fromXml(xml("eduInfo", "0", "name=\"n\"", EDUCATION)));
		// wybs is required even when the item status is 1.
		assertNull(ConsumptionCapacityQueryResponse.fromXml(xml("consumptionCapacity", "1", "mobile=\"m\"", "")));
		assertNull(BadInfoQueryResponse.fromXml(xml("badInfo", "1", "inputName=\"n\" inputIdentityid=\"i\"", "")));
		// A reply with no item list is rejected, as is XML that does not parse.
		assertNull(BadInfoQueryResponse.fromXml("<data><message><status>0</status></message></data>"));
		assertNull(FixedLineQueryResponse.fromXml("<data>"));
	}
}
