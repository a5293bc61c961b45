import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.border.SoftBevelBorder;

public class text extends JApplet {
	
	int 	DIST=37;
    int     ORIGY=13;
    int     ORIGX=0;
	Font		font_Labels = new Font( "Arial",Font.PLAIN,13);
    
    int ACTUAL = 0;
    int NUM;
    
 	// Panells de presentacio principals
    JPanel 			panelText, panelBase, panelControl, panelImg;
    JPanel			panelDiapo;
    panelImatge		panelImatge;
    panelImatge 	panelAlgor;
    panelComentari	panelComentari;

// Variables globals 	
	int posX = ORIGX;
	int posY = ORIGY;
	
// Botons
    JButton 		bt_Next, bt_Prev;

// Comandes dels botons
    ActionsListener 	Actions;

// Imatges
    Image 		imatgeAlgor;
    
    Dimension   mida;
    
    URL         urlbase;
    
    String      nom_fitxer;
    
// llista de diapositives
	diapo[] diapos;
	
    public void init(){
	// Agafem el directori base del applet			
	urlbase=getCodeBase();
		
	// Listener dels botons
	Actions = new ActionsListener();

	// Agafem el paràmetre del fitxer de llistat
	nom_fitxer = getParameter( "fitxer" );
	
    // Tractem el fitxer llistat de diapositives
    try {
    	// If reading fails, NUM keeps its initial value of 0.
    	NUM = TractarLlistat(nom_fitxer);
	    }
        catch (IOException | NumberFormatException e) {
                System.out.println ("!!! Error lectura fitxer llistat !!!" + e);
            }
	    
	// Panel de l'algorisme
        panelAlgor = iniPanelAlgor();
        
        //Panell de les diapositives
        panelDiapo = iniPanelDiapo();
        
	getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.X_AXIS));
        getContentPane().add(Box.createRigidArea(new Dimension(5,0)));
        getContentPane().add( panelAlgor);
        getContentPane().add(Box.createRigidArea(new Dimension(5,0)));
        getContentPane().add( panelDiapo);
        getContentPane().repaint();
    
    }
    
	public void paint(Graphics graphics) {
	
	    getContentPane().repaint();
	    
    	}
    
	JPanel iniPanelFletxa() {
	// retorna un panell per dibuixar la fletxa que indica la linia
	
	dibCanvas dibuix = new dibCanvas();
	
	
	JPanel panell = new JPanel();
	panell.add(dibuix);
	
	return panell;
	}
	
	panelImatge iniPanelAlgor() {
	// retorna un panell per la imatge de l'algorisme
	
	return (new panelImatge(0));
	}
	
	JPanel iniPanelDiapo() {
	
	JPanel panell = new JPanel();
	panelControl = iniPanelControl();
	
	// mida must be set before panelComentari is built, because its constructor reads mida.width.
	mida = new Dimension(320,450);
	panell.setPreferredSize(mida);
	panell.setMinimumSize(mida);
	panell.setMaximumSize(mida);
	
	panelImatge = new panelImatge(1);
	
	panelComentari = new panelComentari(this);
	// Slide 0 is shown at start, with the frame on its line. Without slides the comment shows the
	// reading error.
	if (NUM > 0) {
		panelComentari.posaComentari(diapos[0].donaComentari());
		posY = ORIGY + DIST*(diapos[0].donaLinia()-1);
		}
	else panelComentari.posaComentari("!!! Error lectura fitxer llistat !!!");
	
	panell.setLayout(new BoxLayout(panell, BoxLayout.Y_AXIS) );
	panell.add(Box.createRigidArea(new Dimension(0,50)));
	panell.add(panelImatge);
	panell.add(panelComentari);
	panell.add(Box.createRigidArea(new Dimension(0,25)));
	panell.add(panelControl);

	return panell;
	}

    /**
     * The buttons attach the listener created in init, so init must create Actions before building
     * the panels.
     */
    JPanel iniPanelControl() {

	bt_Next= new JButton(" Seguent ");
	bt_Next.addActionListener(Actions);
	bt_Next.setActionCommand("Next");
	bt_Next.setMargin( new Insets( 10, 10, 10, 10) );
	bt_Next.setAlignmentX( Component.CENTER_ALIGNMENT );
	bt_Next.setFont(font_Labels);

	bt_Prev= new JButton(" Anterior ");
	bt_Prev.addActionListener(Actions);
	bt_Prev.setActionCommand("Prev");
	bt_Prev.setMargin( new Insets( 10, 10, 10, 10) );
	bt_Prev.setAlignmentX( Component.CENTER_ALIGNMENT );
	bt_Prev.setFont(font_Labels);

        JPanel panellControl = new JPanel();

	panellControl.setLayout(new BoxLayout(panellControl,BoxLayout.X_AXIS));
        panellControl.add(bt_Prev);
	panellControl.add(Box.createRigidArea(new Dimension(20,0)));
	panellControl.add(bt_Next);

	return panellControl;
	}
	
	/**
	 * Reads the listing, in UTF-8, relative to the code base. Line 1 names the algorithm image and line 2
	 * holds the slide count. Then each slide takes three lines: the code line number, the slide
	 * image and the comment. Returns the count read.
	 */
	public int TractarLlistat (String fitxer) throws IOException {
	
	// The file name is appended to the code base text as is, so it must be a path relative to that
	// directory.
	URL         urlLlistat = new URL(urlbase.toString()+fitxer);
  	try (BufferedReader llistat = new BufferedReader(new InputStreamReader(urlLlistat.openStream(), StandardCharsets.UTF_8))) {
  	
  	int i =0;
  	String arxiu;
  	
  	// agafem el nom de la imatge de l'algorisme
  	arxiu = llistat.readLine();
	imatgeAlgor = getImage(urlbase,arxiu);
	System.out.println("Imatge de ALGORISME..."+arxiu);
	
	// agafem el numero de diapositives
      	arxiu = llistat.readLine();
      	// A non-numeric count or line number throws NumberFormatException, not IOException.
      	// This local shadows the field; init stores the returned value into the field.
      	int NUM = Integer.parseInt(arxiu);
      	System.out.println("NUMERO de IMATGES...."+arxiu);
      	diapos = new diapo[NUM];
	
	// cada diapositiva: linia, imatge i comentari
	for (i=0; i < NUM; i++){
		
      		arxiu = llistat.readLine();
      		
      		int lin = Integer.parseInt(arxiu);
      		arxiu = llistat.readLine();
      		System.out.println("Intentant agafar imatge..."+arxiu);
      		String comen = llistat.readLine();
      		diapos[i] = new diapo(lin,arxiu,comen);
     	}
     	return NUM;
     	}
     	}
	
    public class ActionsListener implements ActionListener {

    public void actionPerformed(ActionEvent e) {

	if (e.getActionCommand().equals("Next")) {
	   // ACTUAL stays within 0..NUM-1. At the last slide the press is ignored and nothing is
	   // repainted.
	   if (ACTUAL+1<NUM) ACTUAL++; 
	   else return;
	   posX = ORIGX;
	   // The highlight follows the slide's code line. Rows are DIST pixels apart and line 1 sits
	   // at ORIGY, so line 3 gives 13 + 37*2 = 87.
	   posY = ORIGY + DIST*(diapos[ACTUAL].donaLinia()-1);
	   panelImatge.repaint();
 	   panelAlgor.repaint(); 
 	   panelComentari.posaComentari(diapos[ACTUAL].donaComentari());
 	   panelComentari.repaint();
	}

	if (e.getActionCommand().equals("Prev")) {
	   // At the first slide the press is ignored, so ACTUAL never goes below 0.
	   if (ACTUAL-1 >=0) ACTUAL--; 
	   else return;
	   posX = ORIGX;
	   posY = ORIGY + DIST*(diapos[ACTUAL].donaLinia()-1);
	   panelImatge.repaint();
 	   panelAlgor.repaint(); 
 	   panelComentari.posaComentari(diapos[ACTUAL].donaComentari());
 	   panelComentari.repaint();
	}


      }
   }
   
class dibCanvas extends JComponent {
	
	int altCursor, ampleCursor;
	
	public dibCanvas () {
	
		// Iniciem el cursor
		altCursor = 30;
		ampleCursor = 15;
		
		setBackground(Color.white);
		setPreferredSize(new Dimension(ampleCursor,450));
		repaint();
	
	}
	
	/**
	 * Draws a red arrow pointing right, with its tip at (15, posY) and its base spanning posY-15
	 * to posY+15.
	 */
	public void paintComponent( Graphics g) {
       		
       		int fletxeta[] = new int[3];
       		int fletxetay[] = new int[3];
       		
       		fletxeta[0]=ampleCursor;
       		fletxetay[0]=posY;
       		
       		fletxeta[1]=0;
       		fletxetay[1]=posY-altCursor/2;
       		
       		fletxeta[2]=0;
       		fletxetay[2]=posY+altCursor/2;
       		
       		setOpaque(false);
		
		g.setColor(Color.red);
 		g.fillPolygon(fletxeta,fletxetay,3);
 		
 		g.setColor(Color.black);
 		g.drawLine(0,posY+altCursor/2-1, ampleCursor-1,posY-1);

    	}

}

class panelImatge extends JPanel {

int tipus;	// si és la imatge de l'algoritme o la diapositiva

/**
 * A value of 0 builds the 300x450 algorithm panel; any other value builds the 320x240 slide panel.
 * Equal minimum, preferred and maximum sizes keep BoxLayout from resizing it.
 */
public panelImatge (int tip) {
	
	tipus = tip;
	
	if (tipus ==0) {
		this.setBorder(new SoftBevelBorder(BevelBorder.RAISED));
		
		this.setMaximumSize( new Dimension( 300, 450 ));
		this.setPreferredSize( new Dimension( 300, 450 ));
		this.setMinimumSize( new Dimension( 300, 450 ));
		}
	else {

		this.setBorder(new SoftBevelBorder(BevelBorder.RAISED));
		
		this.setMaximumSize( new Dimension( 320, 240 ));
		this.setPreferredSize( new Dimension( 320, 240 ));
		this.setMinimumSize( new Dimension( 320, 240 ));
		
		}

	}
	
public void paintComponent( Graphics g) {
       		
	if (tipus == 0) {
		g.drawImage( imatgeAlgor,0,0,300,450,this);
       		
       		// Afegim el requadre vermell a la línia actual
       		
       		int requadreX[] = new int[4];
       		int requadreY[] = new int[4];
       		final int ampleRequadre= 294,
       			altRequadre= 28;
       		
       		
       		requadreX[0]=3;
       		// The red frame runs from x 3 to 294 and is 28 high around the current line, shifted 5
       		// down. A posY of 13 gives y from 4 to 32.
       		requadreY[0]=posY-(altRequadre/2)+5;
       		       		
       		requadreX[1]=ampleRequadre;
       		requadreY[1]=posY-(altRequadre/2)+5;

       		requadreX[2]=ampleRequadre;
       		requadreY[2]=posY+(altRequadre/2)+5;
       		
       		requadreX[3]=3;
       		requadreY[3]=posY+(altRequadre/2)+5;
       		
       		setOpaque(false);
		
		g.setColor(Color.red);
 		g.drawPolygon(requadreX,requadreY,4);
 		
		}
	else if (NUM > 0) {
		// This panel reads the applet's ACTUAL and diapos directly, so each repaint shows the
		// current slide.
		Image image = diapos[ACTUAL].donaImatge();
		g.drawImage( image,0,0,320,240,this);
		}

    	}
}

class panelComentari extends JPanel {

JTextField		comentari;

public panelComentari(text applet) {

	comentari = new JTextField();
	comentari.setEditable(false);
	comentari.setFont(applet.font_Labels);
	comentari.setBackground( Color.darkGray );
	comentari.setForeground( Color.white );
	comentari.setMinimumSize(new Dimension(640,70));
	comentari.setHorizontalAlignment(JTextField.CENTER);
	
	setLayout(new BorderLayout());
	add(comentari);
	
        setMaximumSize( new Dimension( applet.mida.width, 70 ));
        setBackground( Color.black );

}

public void posaComentari(String com) {
			comentari.setText(com);
        	}
public String donaComentari() {
			return(comentari.getText());
        	}
        
public void paintComponent (Graphics g) {
	
	super.paintComponent(g);
	}
}

class diapo
{
	int 		linia;
	Image		ima;
	JTextField		coment;
	
	public   diapo( int l, String im, String co)
	{
		// constructor de la clase diapo
		linia = l;
		// getImage returns at once. drawImage, with the panel as observer, repaints as the pixels
		// arrive.
		ima = getImage(urlbase,im);
		coment = new JTextField(co);
		}
		
	public 		String donaComentari()
	{
		return(coment.getText());
		}
	
	public Image	donaImatge()
	{
		return(ima);
		}
	
	public	 int 	donaLinia()
	{
		return(linia);
		}
	}
}
