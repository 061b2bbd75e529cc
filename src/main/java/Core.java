/**
 * Holds one IPv4 address or mask both as decimal octet strings in s and as a 32-character binary
 * string in a, and each constructor fills both forms. Mask checks, prefix length and the
 * complement read the binary form, while stepping by one address works on the octets. Network and
 * broadcast addresses combine two binary strings bit by bit.
 */
public class Core {
	private String[] s = new String[4];
	private String a;
	
	public Core(int[] a) {
		for(int i = 0; i < 4; i++) {
			// Pads each octet to 8 binary digits, so 5 becomes 00000101.
			s[i] = Integer.toString(a[i], 2);
			String ss = "";
			for(int ii = 0; ii < 8 - s[i].length(); ii++) {
				ss += "0";
			}
			s[i] = ss + s[i];
		}
		this.a = s[0] + s[1] + s[2] + s[3];
		for(int i = 0; i < 4; i++) {
			s[i] = Integer.toString(a[i]);
		}
	}
	
	// a is the address as a 32 character binary string
	public Core(String a) {
		this.a = a;
		for(int i = 0; i < 4; i++) {
			s[i] = Integer.parseInt(a.substring(i*8, (i+1)*8), 2) + "";
		}
	}
	
	// A valid mask is a run of ones followed only by zeros; /31 and /32 are rejected
	public boolean testMask() {
		if(a.charAt(30) == '1') {
			return false;
		}
		for(int i = 0; i < 32; i++) {
			if(a.charAt(i) == '0') {
				if(Double.parseDouble(a.substring(i)) == 0) {
					return true;
				} else {
					return false;
				}
			}
		}
		return true;
	}
	
	public boolean testAll() {
		boolean x = this.testMask();
		Core cc = new Core(this.getNeg()); 
		boolean y = cc.testMask();
		if(!x && !y) {
			return false;
		}
		return true;
	}
	
	public int cidr() {
		for(int i = 0; i < 32; i++) {
			if(a.charAt(i) == '0') {
				return i;
			}
		}
		return 0;
	}
	
	public String getBin() {
		return a;
	}
	
	public String getIP() {
		return (s[0] + "." + s[1] + "." + s[2] + "." + s[3]);
	}
	
	public String getNeg() {
		String ss = "";
		for(int i = 0; i < 32; i++) {
			if(a.charAt(i) == '1') {
				ss += "0";
			} else {
				ss += "1";
			}
		}
		return ss;
	}
	
	public String getPlus() {
		Core c = this;
		int b = 3;
		boolean still = true;
		int x;
		while(still) {
			x = Integer.parseInt(c.s[b])+1;
			if(x > 255) {
				x = 0;
				if(b < 1) {
					return "Impossible";
				}
			} else {
				still = false;
			}
			c.s[b--] = x + "";
		}
		return (c.s[0] + "." + c.s[1] + "." + c.s[2] + "." + c.s[3]);
	}
	
	public Core getPlusCore() {
		Core c = this;
		int b = 3;
		boolean still = true;
		int x;
		while(still) {
			x = Integer.parseInt(c.s[b])+1;
			if(x > 255) {
				x = 0;
				if(b < 1) {
					return this;
				}
			} else {
				still = false;
			}
			c.s[b] = x + "";
			b--;
		}
		int[] d = new int[4];
		for(int i = 0; i < 4; i++) {
			d[i] = Integer.parseInt(c.s[i]);
		}
		return new Core(d);
	}
	
	public String getMinus() {
		// Only the last octet is lowered. Masks accepted by testMask leave the two lowest bits as
		// host bits, so a broadcast built from one has a last octet of at least 3.
		int x = Integer.parseInt(s[3])-1;
		return (s[0]+"."+s[1]+"."+s[2]+"."+x);
	}
	
	public Core getNetCore(Core maska) {
		String net = "";
		for(int i = 0; i < 32; i++) {
			if(((getBin().charAt(i) == '1') & (maska.getBin().charAt(i) == '1'))) {
				net += "1";
			} else {
				net += "0";
			}
		}
		return (new Core(net));
	}
	
	public Core getBcCore(Core maska) {
		String net = "";
		for(int i = 0; i < 32; i++) {
			if(!((getBin().charAt(i) == '1') || (maska.getNeg().charAt(i) == '1'))) {
				net += "0";
			} else {
				net += "1";
			}
		}
		return (new Core(net));
	}
}
