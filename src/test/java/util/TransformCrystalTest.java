/*
 * Checks that Transformcrystal shows 150000000 as "1.50亿", 12345 and 10000 with two decimals and a
 * 万 suffix, and 9999 as plain digits.
 */
package util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TransformCrystalTest {
	@Test
	public void amountsUseYiWanOrPlainDigits() {
		assertEquals("1.50亿", TransformCrystal.Transformcrystal(150000000L));
		assertEquals("1.23万", TransformCrystal.Transformcrystal(12345L));
		assertEquals("1.00万", TransformCrystal.Transformcrystal(10000L));
		assertEquals("9999", TransformCrystal.Transformcrystal(9999L));
	}
}
