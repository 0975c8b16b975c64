/*
 * Checks that TemplateUtils.parseTemplate reads a preset from a makeup XML file written into a
 * temporary folder. The preset is returned as the single look in the bundle, and no error is set.
 */
package com.renvivel.perfectlib.ph.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.renvivel.common.utility.IOUtils;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;
import com.renvivel.perfectlib.ph.database.ymk.look.LookInfoRow;
import com.renvivel.perfectlib.ymk.Globals;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TemplateUtilsParseTest {

    /**
     * JUnit creates this folder before each test and deletes it afterwards, so the XML file never
     * outlives the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void parseTemplateReadsALookFromTheFile() throws Exception {
        new Globals(RuntimeEnvironment.getApplication()).onCreate();
        File xml = new File(folder.getRoot(), "makeup_template.xml");
        FileOutputStream out = new FileOutputStream(xml);
        out.write(("<makeup><preset guid=\"look1\" supported_mode=\"edit\" look_type=\"usermade\">"
                + "<name><def>Look</def></name></preset></makeup>").getBytes(StandardCharsets.UTF_8));
        // Closed before parsing so all bytes are on disk when parseTemplate opens the file.
        out.close();

        // The folder is passed with a trailing separator and the file name as its own argument.
        // The two trailing nulls are enough to read this look.
        TemplateUtils.TemplateData data = TemplateUtils.parseTemplate(IOUtils.withSeparator(folder.getRoot().getAbsolutePath()),
                "makeup_template.xml", YMKPrimitiveData.SourceType.DOWNLOAD, null, null);

        assertNull(data.error);
        assertEquals(1, data.bundle.looks.size());
        LookInfoRow look = data.bundle.looks.get(0);
        assertEquals("look1", look.getGuid());
        // The XML says supported_mode edit, yet the stored mode is ALL, so the parser does not
        // copy that attribute as written.
        assertEquals("ALL", look.getSupportMode());
    }
}
