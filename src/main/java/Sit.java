/*
 * Describes one subnet sized for a requested number of hosts, using the smallest block that holds
 * the hosts plus the network and broadcast. The first constructor gives only the sizing used for
 * sorting and getMask. The second adds a start address and computes the broadcast, which is used
 * for display and for chaining to the next subnet.
 */
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class Sit implements Comparable<Sit> {
	private Core maska;
	private Core csit;
	private Core bc;
	private int ind;
	private int poc;
	
	/**
	 * Leaves csit and bc unset, so getPanel and getNext need an instance from the second
	 * constructor.
	 */
	public Sit(int ind, int poc) {
		this.ind = ind;
		this.poc = poc;
		// For example, 50 hosts give 52, which is first reached by 64, binary 1000000, padded with
		// 25 ones to a /26 mask.
		long a = poc + 2L;
		boolean ready = true;
		long b = 1;
		String s = "00000000000000000000000000000000";
		while(ready) {
			b*= 2;
			if(b >= a) {
				s = Long.toString(b,2);
				String ss = "";
				for(int i = 0; i < 32 - s.length(); i++) {
					ss+="1";
				}
				s=ss+s;
				ready = false;
			}
		}
		maska=new Core(s);
	}
	
	public Sit(Sit sit, Core csit) {
		ind = sit.getInd();
		poc = sit.getPoc();
		this.csit = csit;
		long a = poc + 2L;
		boolean ready = true;
		long b = 1;
		String s = "00000000000000000000000000000000";
		while(ready) {
			b*= 2;
			if(b >= a) {
				s = Long.toString(b,2);
				String ss = "";
				for(int i = 0; i < 32 - s.length(); i++) {
					ss+="1";
				}
				s=ss+s;
				ready = false;
			}
		}
		maska=new Core(s);
		bc = csit.getBcCore(maska);
	}

	public int getPoc() {
		return poc;
	}
	public int getInd() {
		return ind;
	}
	
	@Override
	public int compareTo(Sit o) {
		if(this.getPoc() == o.getPoc()) {
			return 0;
		} else if(this.getPoc() > o.getPoc()) {
			return 1;
		} else {
			return -1;
		}
	}
	
	public JPanel getPanel() {
		JPanel pp = new JPanel();
		pp.setLayout(new GridLayout(5,1));
		JPanel[] p = new JPanel[5];
		JLabel[] l = new JLabel[5];
		for(int i = 0; i < 5; i++) {
			p[i] = new JPanel();
			p[i].setLayout(new FlowLayout());
			pp.add(p[i]);
			l[i] = new JLabel();
			p[i].add(l[i]);
		}
		
		l[0].setText("ID: " + ind + " (" + poc + "x IP)");
		l[1].setText("Network address: " + csit.getIP());
		l[2].setText("Broadcast: " + bc.getIP());
		l[3].setText("Mask: " + maska.getIP());
		l[4].setText("Cidr: /" + maska.cidr());
		
		
		return pp;
	}
	
	public Core getMask() {
		return maska;
	}
	/**
	 * getPlusCore raises bc's own octets, so the panel is built before this call.
	 */
	public Core getNext() {
		return bc.getPlusCore();
	}
	
	
}
