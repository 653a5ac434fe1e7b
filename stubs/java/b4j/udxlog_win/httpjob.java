// Stand-in for the B4X library class HttpJob of OkHttpUtils2 (written from its callers in this project).
package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * One HTTP request. It is sent on a background thread; the response body is written to
 * httputils2service._tempfolder/<task id>, and JobDone(job) is raised on the target (sender = the
 * job) on the main thread. With -Dstandin.http=<base URL> the request goes to that base, keeping
 * its path and query.
 */
public class httpjob {
    public boolean _success = false;
    public String _errormessage = "";
    public Object _target = null;
    public int _taskid = 0;
    public File.OutputStreamWrapper _out = new File.OutputStreamWrapper();
    public OkHttpResponse _response = new OkHttpResponse();
    private OkHttpRequest request;

    private static final HttpClient CLIENT = HttpClient.newBuilder().followRedirects(HttpClient.Redirect.NORMAL).build();

    /** A multipart file part. */
    public static class _multipartfiledata {
        public boolean IsInitialized;
        public String Dir;
        public String FileName;
        public String KeyName;
        public String ContentType;

        public void Initialize() {
            IsInitialized = true;
            Dir = "";
            FileName = "";
            KeyName = "";
            ContentType = "";
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    /** The request being prepared (sent after the calling sub returns, so setTimeout still applies). */
    public static class OkHttpRequest {
        String url;
        String contentType;
        byte[] body;
        int timeout = 30000;

        public void setTimeout(int ms) {
            timeout = ms;
        }
    }

    /** The response being received. */
    public static class OkHttpResponse {
        long contentLength = -1;
        int statusCode;

        public long getContentLength() {
            return contentLength;
        }
    }

    /**
     * The job name is not kept here, whereas HttpJob stores it in its JobName field.
     */
    public String _initialize(BA _ba, String _name, Object _targetmodule) {
        _target = _targetmodule;
        if (httputils2service._tempfolder.equals(""))
            httputils2service._initialize();
        return "";
    }

    public String _download(String _link) {
        request = new OkHttpRequest();
        request.url = _link;
        submit();
        return "";
    }

    public String _postmultipart(String _link, Map _namevalues, List _files) throws Exception {
        String boundary = "---------------------------1461124740692";
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (java.util.Map.Entry<Object, Object> e : _namevalues.getObject().entrySet())
            b.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n"
                    + BA.ObjectToString(e.getValue()) + "\r\n").getBytes(StandardCharsets.UTF_8));
        for (int i = 0; i < _files.getSize(); i++) {
            _multipartfiledata fd = (_multipartfiledata) _files.Get(i);
            b.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fd.KeyName + "\"; filename=\""
                    + fd.FileName + "\"\r\nContent-Type: " + fd.ContentType + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            b.write(File.ReadBytes(fd.Dir, fd.FileName));
            b.write("\r\n".getBytes(StandardCharsets.UTF_8));
        }
        b.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        request = new OkHttpRequest();
        request.url = _link;
        request.contentType = "multipart/form-data; boundary=" + boundary;
        request.body = b.toByteArray();
        submit();
        return "";
    }

    public OkHttpRequest _getrequest() {
        return request;
    }

    public String _getstring() throws Exception {
        return File.ReadString(httputils2service._tempfolder, String.valueOf(_taskid));
    }

    public File.InputStreamWrapper _getinputstream() throws Exception {
        return File.OpenInput(httputils2service._tempfolder, String.valueOf(_taskid));
    }

    /** Deletes the stored response. */
    public String _release() {
        File.Delete(httputils2service._tempfolder, String.valueOf(_taskid));
        return "";
    }

    /** Posted, like the service's SubmitJob: the request starts once the calling sub has returned. */
    private void submit() {
        OkHttpRequest req = request;
        BA.runOnMain(() -> {
            int taskId = ++httputils2service._taskcounter;
            _taskid = taskId;
            httputils2service._taskidtojob.Put(taskId, this);
            Thread t = new Thread(() -> execute(req, taskId), "httpjob-" + taskId);
            t.setDaemon(true);
            t.start();
        });
    }

    private void execute(OkHttpRequest req, int taskId) {
        boolean success = false;
        String error = "";
        try {
            HttpRequest.Builder rb = HttpRequest.newBuilder(target(req.url)).timeout(Duration.ofMillis(req.timeout));
            if (req.body != null)
                rb.header("Content-Type", req.contentType).POST(HttpRequest.BodyPublishers.ofByteArray(req.body));
            HttpResponse<InputStream> resp = CLIENT.send(rb.build(), HttpResponse.BodyHandlers.ofInputStream());
            OkHttpResponse r = new OkHttpResponse();
            r.statusCode = resp.statusCode();
            r.contentLength = resp.headers().firstValueAsLong("Content-Length").orElse(-1);
            _response = r;
            OutputStream out = File.OpenOutput(httputils2service._tempfolder, String.valueOf(taskId), false).getObject();
            _out.setObject(out);
            try (InputStream in = resp.body()) {
                in.transferTo(out);
            } finally {
                out.close();
            }
            success = r.statusCode >= 200 && r.statusCode < 300;
            if (!success) {
                error = File.ReadString(httputils2service._tempfolder, String.valueOf(taskId));
                if (error.isEmpty())
                    error = "HTTP " + r.statusCode;
            }
        } catch (Exception e) {
            error = e.toString();
        }
        boolean ok = success;
        String err = error;
        BA.runOnMain(() -> {
            httputils2service._taskidtojob.getObject().remove(taskId);
            _success = ok;
            _errormessage = err;
            BA.targetBA(_target).raiseEvent(this, "jobdone", this);
        });
    }

    /** The request's URL, or with -Dstandin.http the same path and query on that base. */
    private static URI target(String url) {
        URI u = URI.create(url.replace(" ", "%20"));
        String base = System.getProperty("standin.http");
        if (base == null || base.isEmpty())
            return u;
        if (base.endsWith("/"))
            base = base.substring(0, base.length() - 1);
        return URI.create(base + u.getRawPath() + (u.getRawQuery() != null ? "?" + u.getRawQuery() : ""));
    }
}
