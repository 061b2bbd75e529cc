/*
 * Shows one column per requested subnet, largest first. The first network starts at the given
 * address masked by the largest mask, and each following one starts right after the previous
 * broadcast.
 */
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JFrame;

public class Results extends JFrame {
	private ArrayList<Sit> list = new ArrayList<>();
	
	
	public Results(int[] x, Core zac) {
		super("Subnets Calc");
		this.setSize(640, 480);
		
		int size = x.length;
		this.setLayout(new GridLayout(1,size));
		
		for(int i = 0; i < size; i++) {
			list.add(new Sit(i+1, x[i]));
		}
		Collections.sort(list);
		Collections.reverse(list);
		
		Sit jedna = list.get(0);
		Core start = zac.getNetCore(jedna.getMask());
		
		for(int i = 0; i < size; i++) {
			jedna = new Sit(list.get(i), start);
			add(jedna.getPanel());
			start = jedna.getNext();
		}
	}
}
