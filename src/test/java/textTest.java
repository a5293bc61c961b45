/*
 * Tests the text applet by acting as its host: dynamic proxies stand in for the applet stub and
 * context, giving the example folder as code base, a listing file name as parameter and images
 * loaded by the default toolkit. Before each test a fresh applet is built and init() runs. Tests
 * press the buttons and check the slide index, vertical position and comment, read the painted red
 * frame back from an image, and check how unreadable listings are reported.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Proves de l'applet: el test fa només de host, com IcedTea-Web (code base, paràmetre fitxer i
 * getImage); la resta és el text real, amb init() i els botons.
 */
public class textTest {

	// posY i comentari de cada diapositiva de example/llistat.txt (línies de codi 1, 3 i 4)
	static final int[] POSY = { 13, 87, 124 };
	static final String[] COMENTARIS = { "Inicialitzem el comptador i a 0",
		"Comparem l'element i amb el seguent", "Intercanviem els dos elements" };

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	text applet;
	URL base;
	String fitxer = "llistat.txt";

	@Before
	public void engega() throws Exception {
		applet = new text();
		// The guard lets llistatErroni point base at the temporary folder and keep it when it
		// calls engega again.
		if (base == null) base = new File("example").getAbsoluteFile().toURI().toURL();
		// The context answers only getImage; every other call returns null.
		AppletContext context = (AppletContext) Proxy.newProxyInstance(null, new Class<?>[] { AppletContext.class },
			(p, m, a) -> m.getName().equals("getImage") ? Toolkit.getDefaultToolkit().getImage((URL) a[0]) : null);
		applet.setStub((AppletStub) Proxy.newProxyInstance(null, new Class<?>[] { AppletStub.class },
			(p, m, a) -> switch (m.getName()) {
				case "getCodeBase" -> base;
				// Only the parameter named fitxer is answered, so changing the field changes which
				// listing init reads.
				case "getParameter" -> a[0].equals("fitxer") ? fitxer : null;
				case "getAppletContext" -> context;
				default -> null;
			}));
		applet.init();
	}

	void comprovaDiapo(int i) {
		assertEquals(i, applet.ACTUAL);
		assertEquals(POSY[i], applet.posY);
		assertEquals(COMENTARIS[i], applet.panelComentari.donaComentari());
	}

	@Test
	public void iniciMostraLaPrimeraDiapo() {
		assertEquals(3, applet.NUM);
		comprovaDiapo(0);
	}

	@Test
	public void seguentAvancaFinsALaDarrera() {
		// From slide 0, two clicks reach slides 1 and 2; a third click on the last slide must
		// leave it at 2.
		for (int i = 1; i < 3; i++) {
			applet.bt_Next.doClick();
			comprovaDiapo(i);
		}
		applet.bt_Next.doClick();
		comprovaDiapo(2);
	}

	@Test
	public void anteriorTornaFinsALaPrimera() {
		applet.bt_Next.doClick();
		applet.bt_Next.doClick();
		for (int i = 1; i >= 0; i--) {
			applet.bt_Prev.doClick();
			comprovaDiapo(i);
		}
		applet.bt_Prev.doClick();
		comprovaDiapo(0);
	}

	@Test
	public void llistatErroni() throws Exception {
		assertThrows(IOException.class, () -> applet.TractarLlistat("no_hi_es.txt"));
		// The second line is not an integer, so parsing the listing fails with
		// NumberFormatException.
		Files.writeString(carpeta.newFile("llistat.txt").toPath(), "algorisme.png\ntres\n");
		applet.urlbase = carpeta.getRoot().toURI().toURL();
		assertThrows(NumberFormatException.class, () -> applet.TractarLlistat("llistat.txt"));
		// init no s'atura: sense diapositives, el comentari mostra l'error
		base = applet.urlbase;
		for (String f : new String[] { "no_hi_es.txt", "llistat.txt" }) {
			fitxer = f;
			engega();
			assertEquals("!!! Error lectura fitxer llistat !!!", applet.panelComentari.donaComentari());
			// With no slides loaded, painting the image panel must still complete without an
			// exception.
			applet.panelImatge.paintComponent(new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB).getGraphics());
		}
	}

	// y de la vora superior del requadre vermell que pinta panelAlgor
	int voraRequadre() {
		BufferedImage imatge = new BufferedImage(300, 450, BufferedImage.TYPE_INT_RGB);
		applet.panelAlgor.paintComponent(imatge.getGraphics());
		int y = 0;
		while (imatge.getRGB(150, y) != 0xFFFF0000) y++;
		return y;
	}

	@Test
	public void requadreALaLiniaActual() {
		// Both values are posY minus 9: 13 - 9 = 4 on the first slide, 87 - 9 = 78 on the second.
		assertEquals(4, voraRequadre());
		applet.bt_Next.doClick();
		assertEquals(78, voraRequadre());
	}
}
