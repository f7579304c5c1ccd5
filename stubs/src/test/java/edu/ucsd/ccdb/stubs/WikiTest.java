package edu.ucsd.ccdb.stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import edu.ucsd.ccdb.liferay.controller.MicroscopyController;
import edu.ucsd.ccdb.stubs.wiki.WikiService;
import edu.ucsd.ncmir.ccdb.jpa.MicroscopyProducts;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * MicroscopyController's wiki pages, against the wiki stand-in; the code's wiki host reaches it
 * through the hosts file that surefire hands the JVM.
 */
public class WikiTest {

	@BeforeClass
	public static void startTheWiki() throws Exception {
		WikiService.start(80);
	}

	@Test
	public void aMicroscopyProductGetsAWikiPageNamedAfterIt() {
		MicroscopyProducts mp = new MicroscopyProducts();
		mp.setMpid(4711);
		assertEquals("http://neurolex.org/wiki/mp4711", new MicroscopyController().createMicroscopyWikiPage(mp));
		assertEquals("==Microscopy product4711==", WikiService.pages.get("mp4711"));
	}

	@Test
	public void aPageIsEditedWithTheTokenTheWikiGave() {
		String result = new MicroscopyController().createWikiPage("Lab notes", "Spines & dendrites, 100%");
		assertTrue(result, result.contains("result=\"Success\""));
		assertEquals("Spines & dendrites, 100%", WikiService.pages.get("Lab notes"));
	}
}
