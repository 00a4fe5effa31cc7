/*
 * Checks how PageModeReader picks a case for a page and mode, given a map of condition values. The
 * case comes from the ssiPageMode.xml on the test classpath. It also checks how PageModeUtil picks
 * one without conditions. Readers are asked for UI elements by name, and when no case's conditions
 * hold, the default case applies. The last test loads both classes through a new class loader
 * whose path holds a folder with a space, to show the configuration and the file it imports are
 * found there.
 */
package com.galmezo.frameset.ssi.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.galmezo.frameset.ssi.web.tag.pagemode.PageModeReader;
import com.galmezo.frameset.ssi.web.tag.pagemode.PageModeUtil;
import com.galmezo.frameset.ssi.web.tag.pagemode.UiElementBean;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The rules by which PageModeReader picks a case of the test tree's ssiPageMode.xml.
 */
public class PageModeReaderTest {
    @Rule
    public TemporaryFolder temporary = new TemporaryFolder();

    @Test
    public void theMatchingCaseOverridesItsTemplate() throws Exception {
        // These status and role values select the case that overrides code as readonly and not
        // required.
        PageModeReader reader = new PageModeReader("order", "edit", conds("draft", "boss"));
        UiElementBean code = reader.getUiElement("code");
        assertEquals("readonly", code.getReadonly());
        assertFalse(code.getRequired());
        // code's CSS class comes back empty here, while note, untouched by the case, keeps the
        // template's tpl.
        assertEquals("", code.getCssClass());
        assertEquals("tpl", reader.getUiElement("note").getCssClass());
        // A name that neither the case nor its template defines gives null.
        assertNull(reader.getUiElement("unknown"));
        // Only elements marked for approval on change are listed; here there is one, shown as
        // Price.
        List<UiElementBean> approval = reader.getAllNeedApprovalWhenChangedUiElement();
        assertEquals(1, approval.size());
        assertEquals("Price", approval.get(0).getDisplayName());
        assertEquals(3, reader.getAllUiElement().size());
    }

    @Test
    public void casesFallThroughToTheDefaultCase() throws Exception {
        // the nested OR group fails, and so does the second case's mode condition
        assertEquals("default", new PageModeReader("order", "edit", conds("draft", "guest")).getUiElement("code").getCssClass());
        // A null condition map also falls back to the default case.
        assertEquals("default", new PageModeReader("order", "edit", null).getUiElement("code").getCssClass());
        // Another status and role select a case that disables code and makes it required.
        UiElementBean sent = new PageModeReader("order", "edit", conds("sent", "admin")).getUiElement("code");
        assertEquals("disabled", sent.getDisabled());
        assertTrue(sent.getRequired());
        // the conditions of mode m3a are not the case's own
        assertEquals("m3b", new PageModeReader("order", "m3b", conds("draft", "guest")).getUiElement("code").getCssClass());
    }

    @Test
    public void everyJudgementDecidesAsNamed() throws Exception {
        Map<String, String> values = new HashMap<String, String>();
        values.put("v", "abc");
        // A single value, v, drives the judge page's conditions; readonly comes back as allTrue
        // only when every judgement held.
        assertEquals("allTrue", new PageModeReader("judge", "m", values).getUiElement("x").getReadonly());
    }

    @Test
    public void importedPagesAreFoundAndUnknownPagesAreNotAvailable() throws Exception {
        // The imported page is defined in a second file, which the main configuration imports.
        assertTrue(new PageModeReader("imported", "view", null).getUiElement("code").getRequired());
        PageModeReader unknown = new PageModeReader("nowhere", "view", null);
        // An unknown page gives a reader that reports itself unavailable and returns null for any
        // element, instead of throwing.
        assertFalse(unknown.isAvailable());
        assertNull(unknown.getUiElement("code"));
    }

    @Test
    public void deprecatedUtilTakesTheFirstEnabledCaseOfTheMode() throws Exception {
        // PageModeUtil takes no conditions: it uses the first enabled case of the mode, which here
        // makes code readonly and has no note element.
        assertEquals("readonly", PageModeUtil.getUiElement("order", "edit", "code").getReadonly());
        assertNull(PageModeUtil.getUiElement("order", "edit", "note"));
        // The print mode resolves to its default case.
        assertEquals("default", PageModeUtil.getUiElement("order", "print", "code").getCssClass());
        assertEquals("readonly", PageModeUtil.getUiElement("imported", "view", "code").getReadonly());
    }

    @Test
    public void configurationIsReadFromAFolderWithASpace() throws Exception {
        // The folder name has a space, which a file URL writes as %20.
        File folder = new File(temporary.getRoot(), "page modes");
        folder.mkdir();
        copy("ssiPageMode.xml", folder);
        // the two readers loaded where the configuration is found in that folder
        ClassLoader loader = new URLClassLoader(new URL[] { folder.toURI().toURL(),
                PageModeReader.class.getProtectionDomain().getCodeSource().getLocation() }, ClassLoader.getSystemClassLoader().getParent());
        // The loader's parent is the system loader's parent, so the test classpath's own copies
        // are not seen. The classes then have to be reached by reflection, since they come from
        // the new loader and not the test's own.
        Constructor<?> reader = loader.loadClass(PageModeReader.class.getName()).getConstructor(String.class, String.class, Map.class);
        Method util = loader.loadClass(PageModeUtil.class.getName()).getMethod("getUiElement", String.class, String.class, String.class);
        try {
            // With only the main file copied, building a reader for the imported page fails with
            // FileNotFoundException, which reflection wraps in InvocationTargetException.
            reader.newInstance("imported", "view", null);
            fail("the imported file is missing");
        } catch (InvocationTargetException e) {
            assertTrue(e.getCause() instanceof FileNotFoundException);
        }
        // Once the imported file is in the folder, both the reader and PageModeUtil find the page.
        copy("ssiPageMode-imported.xml", folder);
        assertEquals(true, reader.getDeclaringClass().getMethod("isAvailable").invoke(reader.newInstance("imported", "view", null)));
        assertNotNull(util.invoke(null, "imported", "view", "code"));
    }

    private static void copy(String resource, File folder) throws Exception {
        // Copies a classpath resource into the folder under its own name; without a replace
        // option, Files.copy fails if that file already exists.
        Files.copy(PageModeReaderTest.class.getClassLoader().getResourceAsStream(resource), new File(folder, resource).toPath());
    }

    /**
     * Builds the condition map with the status and role keys that the configuration's cases test.
     */
    private static Map<String, String> conds(String status, String role) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("status", status);
        map.put("role", role);
        return map;
    }
}
