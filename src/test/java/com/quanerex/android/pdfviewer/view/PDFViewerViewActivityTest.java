package com.quanerex.android.pdfviewer.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.webkit.WebViewClient;

import com.quanerex.android.pdfviewer.presenter.PDFViewerPresenter;
import com.tortadex.driver.start.AppRunner;
import com.tortadex.driver.start.PlayServicesStandIn;
import com.tortadex.driver.step.OnRoute;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;

/**
 * The PDF viewer as the app opens it: the document's address is checked to be a PDF, the phone's
 * download manager fetches it (played here as the system's download service does: the request's
 * address with its headers, to the request's destination, then the completion broadcast), and the
 * file, typed through the app's FileProvider, is shown in the internal viewer.
 */
@RunWith(AppRunner.class)
@Config(shadows = {PlayServicesStandIn.Availability.class, PlayServicesStandIn.Locations.class},
        instrumentedPackages = {"com.google.android.gms.common", "com.google.android.gms.location"})
public class PDFViewerViewActivityTest {

    // A fresh OnRoute is created for each test in setUp and closed in tearDown.
    private OnRoute driver;
    private Application app;

    @Before
    public void setUp() throws Exception {
        driver = new OnRoute();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        driver.close();
    }

    /** Opens the viewer by its link, as the manifest routes it. */
    private PDFViewerViewActivity open(String document) throws Exception {
        // Appends the document address as an encoded "url" query parameter, next to
        // viewer_type=internal and a title.
        Uri link = Uri.parse("meli://pdf_viewer").buildUpon().appendQueryParameter("url", document)
                .appendQueryParameter("viewer_type", "internal").appendQueryParameter("title", "Route summary").build();
        return (PDFViewerViewActivity) driver.openLink(link.toString());
    }

    // Polls every 50 ms for at most 10 s, idling the main looper between checks. On timeout it
    // returns quietly, so the assertion that follows is what reports the failure.
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long until = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < until) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theDownloadedDocumentIsShownInTheInternalViewer() throws Exception {
        String document = "https://api.example/documents/route_summary.pdf";
        PDFViewerViewActivity viewer = open(document);
        PDFViewerPresenter presenter = (PDFViewerPresenter) viewer.delegate.presenter;
        // A positive downloadId means the presenter has enqueued its request.
        await(() -> presenter.downloadState.downloadId > 0);

        // The system's download service (the phone reaches the host at its local server).
        long id = presenter.downloadState.downloadId;
        DownloadManager.Request request = ((ShadowDownloadManager) Shadow.extract(viewer.getDownloadManager())).getRequest(id);
        ShadowDownloadManager.ShadowRequest download = Shadow.extract(request);
        assertEquals(document, download.getUri().toString());
        // Redirects the request to the local server. The path "/documents/route_summary.pdf" loses
        // its leading slash through substring(1) and is appended to the server's url.
        HttpURLConnection connection = (HttpURLConnection) new URL(driver.servers.url("api.example") + download.getUri().getPath().substring(1)).openConnection();
        // Copies every header the presenter put on the request, so the server sees exactly what
        // the download manager would send.
        for (Pair<String, String> header : download.getRequestHeaders()) {
            connection.setRequestProperty(header.first, header.second);
        }
        byte[] served;
        try (InputStream in = connection.getInputStream()) {
            served = in.readAllBytes();
        }
        // The file and the successful status must both be in place before the broadcast, because
        // the viewer reacts to ACTION_DOWNLOAD_COMPLETE by reading the finished download.
        Files.write(new File(download.getDestination().getPath()).toPath(), served);
        download.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        await(() -> Shadows.shadowOf(viewer.webView).getLastLoadedUrl() != null);

        // The viewer loads its pdf.js page from the appassets host, with the pdf parameter naming
        // the internal copy under files/documents_data.
        assertEquals("https://appassets.androidplatform.net/assets/pdf/index.html?pdf="
                + "https://appassets.androidplatform.net/files/documents_data/internal_pdf.pdf",
                Shadows.shadowOf(viewer.webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, viewer.webView.getVisibility());
        // ISO-8859-1 maps each byte to one character, so the "%PDF-" header check works on raw
        // bytes.
        assertTrue(new String(served, "ISO-8859-1").startsWith("%PDF-"));
        // The presenter's internal file must hold exactly the served bytes.
        assertArrayEquals(served, Files.readAllBytes(presenter.getInternalPdfFile().toPath()));
        // The viewer's asset loader serves its page, the page's pdf.js and the document it names.
        WebViewClient client = Shadows.shadowOf(viewer.webView).getWebViewClient();
        String page = Shadows.shadowOf(viewer.webView).getLastLoadedUrl();
        assertTrue(new String(client.shouldInterceptRequest(viewer.webView, page).getData().readAllBytes(), "UTF-8").contains("pdf.min.mjs"));
        // The worker address is derived from the page address. Replacing "index.html" and
        // everything after it turns ".../assets/pdf/index.html?pdf=..." into
        // ".../assets/pdf/pdf.worker.min.mjs".
        assertEquals("text/javascript", client.shouldInterceptRequest(viewer.webView, page.replaceAll("index.html.*", "pdf.worker.min.mjs")).getMimeType());
        // The document named by the page's pdf parameter is served through the same client, byte
        // for byte.
        assertArrayEquals(served, client.shouldInterceptRequest(viewer.webView, Uri.parse(page).getQueryParameter("pdf")).getData().readAllBytes());
    }

    @Test
    public void aDocumentOutsideTheAllowedDomainsIsDownloadedWithoutTheSessionToken() throws Exception {
        // api.example is none of the webkit's allowed domains (webkit_configurator_allowed_domains).
        PDFViewerViewActivity viewer = open("https://api.example/documents/route_summary.pdf");
        PDFViewerPresenter presenter = (PDFViewerPresenter) viewer.delegate.presenter;
        await(() -> presenter.downloadState.downloadId > 0);

        DownloadManager.Request request = ((ShadowDownloadManager) Shadow.extract(viewer.getDownloadManager()))
                .getRequest(presenter.downloadState.downloadId);
        // Compares header names exactly, so only a header spelled "Authorization" would fail the
        // test.
        for (Pair<String, String> header : ((ShadowDownloadManager.ShadowRequest) Shadow.extract(request)).getRequestHeaders()) {
            assertNotEquals("Authorization", header.first);
        }
    }

    @Test
    public void aDownloadCancelledFromItsNotificationShowsTheError() throws Exception {
        PDFViewerViewActivity viewer = open("https://api.example/documents/route_summary.pdf");
        PDFViewerPresenter presenter = (PDFViewerPresenter) viewer.delegate.presenter;
        await(() -> presenter.downloadState.downloadId > 0);

        // The driver cancels the download in its notification: the system drops its row and reports it complete.
        long id = presenter.downloadState.downloadId;
        // Removes the row before broadcasting, so the viewer finds no successful download for this
        // id and must show its error.
        viewer.getDownloadManager().remove(id);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        await(() -> viewer.errorContainer.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, viewer.errorContainer.getVisibility());
        // The loading view must be hidden once the error is shown.
        assertEquals(View.GONE, viewer.loadingView.getVisibility());
    }

    @Test
    public void anAddressThatIsNoPdfShowsTheErrorAndDownloadsNothing() throws Exception {
        PDFViewerViewActivity viewer = open("https://api.example/pages/driver_help");
        await(() -> viewer.errorContainer.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, viewer.errorContainer.getVisibility());
        // A request count of zero means nothing was enqueued; together with no loaded URL, this
        // shows the address was refused before any download.
        assertEquals(0, ((ShadowDownloadManager) Shadow.extract(viewer.getDownloadManager())).getRequestCount());
        assertNull(Shadows.shadowOf(viewer.webView).getLastLoadedUrl());
    }
}
