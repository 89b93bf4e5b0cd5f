/*
 * Registers a fake documents provider for the downloads authority and checks that getPathFromUri
 * returns null for a downloads document whose id is a plain number.
 */
package com.yy.android.sleep.util;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.DocumentsContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageFileTest {

    /** A picture picked from the downloads documents, whose id is a plain number and whose path no provider here gives. */
    @Test
    public void pickedDownloadDocumentIsLookedUpWithoutAMediaId() {
        Application app = RuntimeEnvironment.getApplication();
        String downloads = "com.android.providers.downloads.documents";
        ResolveInfo provider = new ResolveInfo();
        provider.providerInfo = new ProviderInfo();
        provider.providerInfo.authority = downloads;
        // Registering a provider for the provider interface intent lets the built Uri be
        // recognised as a document Uri of that authority.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(DocumentsContract.PROVIDER_INTERFACE), provider);
        // The document id 1234 carries no type prefix.
        Uri picked = DocumentsContract.buildDocumentUri(downloads, "1234");

        assertNull(ImageFile.getPathFromUri(app, picked));
    }
}
