package util;

import java.text.DecimalFormat;

public class TransformCrystal {
	
	public static final DecimalFormat sDf = new DecimalFormat("#.00");
	
	// Formats large amounts with 亿 (1e8) or 万 (1e4) units
	public static String Transformcrystal(long crystal){
		// "#.00" always gives two decimals: 150000000 -> "1.50亿", 12345 -> "1.23万"; below 10000
		// plain digits.
		if(crystal >= 100000000){
			return sDf.format(crystal/100000000D)+"亿";
		}else if(crystal >= 10000){
			return sDf.format(crystal/10000D)+"万";
		}else{
			return crystal+"";
		}
	}
}
