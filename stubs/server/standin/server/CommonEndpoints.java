/*
 * Stand-in for the app's HTTP backend (not available): the shared parts, from the app's callers
 * (FileUploadApiImpl / ImageUploader, DoctorApiImpl2.applySign and getAppConfig, VersionUpdater /
 * DownloadFileService, and the pages CommonWebViewActivity opens).
 *
 * - getUploadParams (purpose useravatar | medicalrecord | doctorqualification, session): the
 *   upload form, {url: this server's upload address, token, purpose}; every entry but url goes
 *   back as a form field of the upload.
 * - upload (multipart: token, file): keeps the file (table "files") and answers
 *   {fullpath: this server's file/get?id= address}. Refused without a known token or a file.
 * - file/get (id): the stored file as it is.
 * - user/sign/apply (url, session): the doctor's hand signature for review: the user's sign (the
 *   state UserInfo reads: 0 unsigned, 1 signed, 2 under review, 3 refused) becomes 2, the picture's
 *   address is kept as signUrl (the sign pages show it) with signTime.
 * - app/config: the app's settings (table "appConfig" of seed-common.json), with DOWNLOAD_URL and
 *   MD5 of the update package of LATEST_VERSION; app/download (version): that package, a small
 *   zip made here (the real one can't be had), the same bytes for the same version.
 * - The server's web pages (user/sign/homePage, user/sign/getContract, the static/*.html pages,
 *   ...): each in its plainest form, a title, a line of what it shows and the bnmdt:// links the
 *   app's WebView handles (back, pop?, journal?<path>, report, plan, consultation, recovery,
 *   signExper). The genetic product page (patientList?title&productId) is GeneticEndpoints'.
 * - The pages of stored rows: feedback/view (bizId: a send of MeEndpoints' "questionnaireSends",
 *   with the patient's answers), questionNaire/view (bizId: one of the "questionnaires"),
 *   patient/recoveryPage (patientId) and patient/recovery/info (id): the recovery logs of
 *   PatientEndpoints' "patientEvents", patient/ehr/detail (ehrId: one of the "patientEhrs"),
 *   patientEdu/view (id: one of MeEndpoints' "patientEdus"), fuv/template/returnVisit (scheduleId:
 *   a return visit of FollowUpEndpoints' "fuvSchedules", with its item of the plan's template).
 *   bespeak/get (bizId): one of the session doctor's "bespeaks" {id, doctorId, patientId, time,
 *   description} (what patients book), with a form whose remark goes to the app as
 *   bnmdt://bespeak?bizId&doctorRemark (a GET form, so the WebView is sent there).
 */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class CommonEndpoints {

    private static final List<String> PURPOSES = Arrays.asList("useravatar", "medicalrecord", "doctorqualification");
    private static final int PACKAGE_PADDING = 256 * 1024;
    private static final long PACKAGE_TIME = 1700000000000L;

    private CommonEndpoints() {
    }

    static void register(BackendServer server) {
        server.route("getUploadParams", request -> uploadParams(server, request));
        server.route("upload", request -> upload(server, request));
        server.route("file/get", CommonEndpoints::fileGet);
        server.route("user/sign/apply", CommonEndpoints::signApply);
        server.route("app/config", request -> appConfig(server, request));
        server.route("app/download", CommonEndpoints::appDownload);

        server.route("user/sign/homePage", CommonEndpoints::signHomePage);
        server.route("user/sign/getContract", CommonEndpoints::signContract);
        server.route("feedback/view", CommonEndpoints::feedback);
        server.route("questionNaire/view", CommonEndpoints::questionnaire);
        server.route("patientEdu/view", CommonEndpoints::patientEdu);
        server.route("patient/recoveryPage", CommonEndpoints::recoveryPage);
        server.route("patient/recovery/info", CommonEndpoints::recoveryInfo);
        server.route("fuv/template/returnVisit", CommonEndpoints::returnVisit);
        server.route("patient/ehr/detail", CommonEndpoints::ehrDetail);
        server.route("bespeak/get", CommonEndpoints::bespeak);
        page(server, "doc", "医生助手", "使用说明。",
                "bnmdt://journal?/static/introduce.html", "产品介绍");
        page(server, "static/protocol.html", "用户协议", "使用本应用即表示同意本协议。",
                "bnmdt://pop?agree=1", "同意");
        page(server, "static/question.html", "常见问题", "常见问题解答。",
                "bnmdt://journal?/static/protocol.html", "用户协议");
        page(server, "static/disclaimer.html", "免责声明", "免责声明。", "bnmdt://back", "返回");
        page(server, "static/introduce.html", "产品介绍", "产品介绍。", "bnmdt://back", "返回");
        page(server, "static/research_service.html", "科研服务", "科研服务介绍。",
                "bnmdt://consultation", "去会诊");
        page(server, "static/about_patientEdu.html", "关于患教", "患教库使用说明。", "bnmdt://back", "返回");
        page(server, "static/about_questionnaire.html", "关于问卷", "问卷库使用说明。", "bnmdt://back", "返回");
        page(server, "static/about_authentication.html", "关于认证", "医生认证说明。",
                "bnmdt://report", "我的名片");
        page(server, "static/gene_introduction.html", "基因检测介绍", "基因检测介绍。", "bnmdt://back", "返回");
        page(server, "static/gene_organization.html", "检测机构", "合作检测机构。", "bnmdt://back", "返回");
        page(server, "static/fuv_detail.html", "随访说明", "随访计划说明。", "bnmdt://plan", "我的随访计划");
        page(server, "static/consult_detail.html", "康复咨询服务", "康复咨询服务介绍。",
                "bnmdt://consultation", "去会诊");
        page(server, "static/mdt_detail.html", "MDT服务", "多学科会诊服务介绍。",
                "bnmdt://consultation", "去会诊");
    }

    // ---------------------------------------------------------------------------------------------
    // Upload

    static Object uploadParams(BackendServer server, BackendServer.Request request) {
        JsonObject user = request.user();
        String purpose = request.required("purpose", "缺少上传类型");
        if (!PURPOSES.contains(purpose)) {
            throw BackendServer.ApiException.refuse("不支持的上传类型");
        }
        JsonObject token = new JsonObject();
        token.addProperty("token", request.store.randomHex(16));
        token.addProperty("uid", Store.text(user, "uid"));
        token.addProperty("purpose", purpose);
        request.store.table("uploadTokens").add(token);
        Map<String, String> form = new LinkedHashMap<>();
        form.put("url", origin(server) + "/api/upload");
        form.put("token", Store.text(token, "token"));
        form.put("purpose", purpose);
        return form;
    }

    static Object upload(BackendServer server, BackendServer.Request request) {
        Map<String, Part> parts = multipart(request);
        Part tokenPart = parts.get("token");
        JsonObject token = tokenPart == null ? null
                : request.store.find("uploadTokens", "token", tokenPart.text());
        if (token == null) {
            throw BackendServer.ApiException.refuse("上传凭证无效");
        }
        Part file = parts.get("file");
        if (file == null || file.data.length == 0) {
            throw BackendServer.ApiException.refuse("没有上传文件");
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("id", request.store.newId());
        entry.addProperty("uid", Store.text(token, "uid"));
        entry.addProperty("purpose", Store.text(token, "purpose"));
        entry.addProperty("name", file.fileName);
        entry.addProperty("contentType", file.contentType == null ? "application/octet-stream" : file.contentType);
        entry.addProperty("size", file.data.length);
        entry.addProperty("data", Base64.getEncoder().encodeToString(file.data));
        request.store.table("files").add(entry);
        Map<String, String> result = new HashMap<>();
        result.put("fullpath", origin(server) + "/api/file/get?id=" + Store.text(entry, "id"));
        return result;
    }

    static Object fileGet(BackendServer.Request request) {
        JsonObject file = request.store.find("files", "id", request.param("id"));
        if (file == null) {
            throw BackendServer.ApiException.refuse("文件不存在");
        }
        return new BackendServer.Raw(Store.text(file, "contentType"),
                Base64.getDecoder().decode(Store.text(file, "data")));
    }

    // ---------------------------------------------------------------------------------------------
    // Signature

    static Object signApply(BackendServer.Request request) {
        JsonObject user = request.user();
        String url = request.required("url", "请先签名");
        user.addProperty("sign", 2);
        user.addProperty("signUrl", url);
        user.addProperty("signTime", System.currentTimeMillis());
        return null;
    }

    static Object signHomePage(BackendServer.Request request) {
        JsonObject user = request.user();
        String sign = Store.text(user, "signUrl");
        StringBuilder body = new StringBuilder();
        body.append("<p>").append(escape(Store.text(user, "name"))).append("医生</p>");
        if (sign == null) {
            body.append("<p id=\"status\">尚未签名</p>");
        } else {
            body.append("<p id=\"status\">签名已提交，等待审核</p><img src=\"").append(escape(sign)).append("\" width=\"200\"/>");
        }
        body.append(link("bnmdt://signExper", sign == null ? "手写签名" : "重新签名"));
        return html("电子签名", body.toString());
    }

    static Object signContract(BackendServer.Request request) {
        JsonObject user = request.user();
        String sign = Store.text(user, "signUrl");
        StringBuilder body = new StringBuilder();
        body.append("<p>服务协议（").append(escape(Store.text(user, "name"))).append("医生）。</p>");
        if (sign != null) {
            body.append("<p>签名：</p><img src=\"").append(escape(sign)).append("\" width=\"200\"/>");
        } else {
            body.append("<p>尚未签名。</p>").append(link("bnmdt://signExper", "手写签名"));
        }
        body.append(link("bnmdt://back", "返回"));
        return html("服务协议", body.toString());
    }

    // ---------------------------------------------------------------------------------------------
    // Pages of stored rows

    static Object feedback(BackendServer.Request request) {
        JsonObject send = request.store.find("questionnaireSends", "id", request.param("bizId"));
        JsonObject naire = send == null ? null : request.store.find("questionnaires", "id", Store.text(send, "naireId"));
        if (naire == null) {
            return missing("问卷反馈", "没有这份问卷反馈。");
        }
        StringBuilder body = new StringBuilder(para(Store.text(naire, "name") + "（" + patientName(request, send)
                + "，" + date(send, "createTime") + "发送）"));
        JsonElement answers = send.get("answers");
        if (answers == null || !answers.isJsonArray() || answers.getAsJsonArray().size() == 0) {
            body.append(para("患者尚未填写。"));
        } else {
            for (JsonElement answer : answers.getAsJsonArray()) {
                body.append(para(Store.text(answer.getAsJsonObject(), "question") + "："
                        + Store.text(answer.getAsJsonObject(), "answer")));
            }
        }
        return html("问卷反馈", body + link("bnmdt://back", "返回"));
    }

    static Object questionnaire(BackendServer.Request request) {
        return libraryPage(request, "questionnaires", "bizId", "问卷预览", "没有这份问卷。");
    }

    static Object patientEdu(BackendServer.Request request) {
        return libraryPage(request, "patientEdus", "id", "患教文章", "没有这篇患教文章。");
    }

    /** The page of a library row (name and description), found by the id in the given parameter. */
    private static Object libraryPage(BackendServer.Request request, String table, String idParam, String title,
            String missingText) {
        JsonObject row = request.store.find(table, "id", request.param(idParam));
        if (row == null) {
            return missing(title, missingText);
        }
        return html(title, para(Store.text(row, "name")) + para(Store.text(row, "description"))
                + link("bnmdt://back", "返回"));
    }

    static Object returnVisit(BackendServer.Request request) {
        JsonObject schedule = request.store.find("fuvSchedules", "id", request.param("scheduleId"));
        JsonObject project = schedule == null ? null
                : request.store.find("fuvProjects", "id", Store.text(schedule, "fuvProjectId"));
        if (project != null) {
            JsonObject template = FollowUpEndpoints.template(request.store, Store.text(project, "fuvPlanId"));
            for (JsonElement element : template.getAsJsonArray("returnVisits")) {
                JsonObject visit = element.getAsJsonObject();
                if (Store.text(visit, "name").equals(Store.text(schedule, "name"))) {
                    return html("复诊提醒", para(Store.text(visit, "name") + "（" + patientName(request, schedule)
                            + "，" + date(schedule, "createTime") + "）")
                            + para(Store.text(template, "name") + "：随访开始后第" + Store.text(visit, "days") + "天复诊")
                            + link("bnmdt://back", "返回"));
                }
            }
        }
        return missing("复诊提醒", "没有这条复诊提醒。");
    }

    static Object recoveryPage(BackendServer.Request request) {
        String patientId = request.param("patientId");
        StringBuilder body = new StringBuilder();
        for (JsonObject event : request.store.table("patientEvents")) {
            if (event.has("recovery") && Store.text(event, "patientId").equals(patientId)) {
                JsonObject recovery = event.getAsJsonObject("recovery");
                body.append(para(date(event, "createTime") + " " + Store.text(recovery, "title") + "："
                        + Store.text(recovery, "description")));
            }
        }
        return html("康复档案", (body.length() == 0 ? para("暂无康复记录。") : body) + link("bnmdt://recovery", "康复记录"));
    }

    static Object recoveryInfo(BackendServer.Request request) {
        for (JsonObject event : request.store.table("patientEvents")) {
            JsonObject recovery = event.getAsJsonObject("recovery");
            if (recovery != null && Store.text(recovery, "id").equals(request.param("id"))) {
                return html("康复记录", para(patientName(request, event) + "，" + date(event, "createTime"))
                        + para(Store.text(recovery, "title") + "：" + Store.text(recovery, "description"))
                        + link("bnmdt://back", "返回"));
            }
        }
        return missing("康复记录", "没有这条康复记录。");
    }

    static Object ehrDetail(BackendServer.Request request) {
        JsonObject ehr = request.store.find("patientEhrs", "id", request.param("ehrId"));
        if (ehr == null) {
            return missing("就诊记录", "没有这条就诊记录。");
        }
        return html("就诊记录", para(patientName(request, ehr) + "：" + Store.text(ehr, "title"))
                + para(Store.text(ehr, "orgName") + "，" + date(ehr, "indate") + " 至 " + date(ehr, "outdate"))
                + link("bnmdt://back", "返回"));
    }

    static Object bespeak(BackendServer.Request request) {
        JsonObject bespeak = request.store.find("bespeaks", "id", request.param("bizId"));
        if (bespeak == null || !Store.text(request.user(), "uid").equals(Store.text(bespeak, "doctorId"))) {
            return missing("预约详情", "没有这条预约。");
        }
        return html("预约详情", para(patientName(request, bespeak) + "预约 " + Store.text(bespeak, "time"))
                + para(Store.text(bespeak, "description"))
                + "<form action=\"bnmdt://bespeak\" method=\"get\"><input type=\"hidden\" name=\"bizId\" value=\""
                + escape(Store.text(bespeak, "id")) + "\"/><p><textarea name=\"doctorRemark\"></textarea></p>"
                + "<p><input type=\"submit\" value=\"提出建议\"/></p></form>" + link("bnmdt://back", "返回"));
    }

    private static String patientName(BackendServer.Request request, JsonObject row) {
        JsonObject patient = request.store.find("patients", "uid", Store.text(row, "patientId"));
        return patient == null ? "" : Store.text(patient, "name");
    }

    private static String date(JsonObject row, String field) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(row.get(field).getAsLong()));
    }

    private static BackendServer.Raw missing(String title, String text) {
        return html(title, para(text) + link("bnmdt://back", "返回"));
    }

    private static String para(String text) {
        return "<p>" + escape(text) + "</p>";
    }

    /** A fixed page with a title, a line and one link. */
    private static void page(BackendServer server, String path, String title, String text, String href, String label) {
        server.route(path, request -> html(title, para(text) + link(href, label)));
    }

    private static BackendServer.Raw html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title)
                + "</title></head><body><h3>" + escape(title) + "</h3>" + body + "</body></html>";
        return new BackendServer.Raw("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static String link(String href, String label) {
        return "<p><a href=\"" + escape(href) + "\">" + escape(label) + "</a></p>";
    }

    // ---------------------------------------------------------------------------------------------
    // App config and update package

    static Object appConfig(BackendServer server, BackendServer.Request request) {
        List<JsonObject> table = request.store.table("appConfig");
        JsonObject config = table.isEmpty() ? new JsonObject() : Store.copy(table.get(0));
        String version = Store.text(config, "LATEST_VERSION");
        if (version != null) {
            config.addProperty("DOWNLOAD_URL", origin(server) + "/api/app/download?version=" + encode(version));
            config.addProperty("MD5", md5(updatePackage(version)));
        }
        return config;
    }

    static Object appDownload(BackendServer.Request request) {
        String version = request.param("version");
        if (version == null) {
            List<JsonObject> table = request.store.table("appConfig");
            version = table.isEmpty() ? null : Store.text(table.get(0), "LATEST_VERSION");
        }
        if (version == null) {
            throw BackendServer.ApiException.refuse("没有可下载的版本");
        }
        return new BackendServer.Raw("application/vnd.android.package-archive", updatePackage(version));
    }

    /** The update package of a version: a zip naming it, padded to a size that shows progress. */
    static byte[] updatePackage(String version) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                // fixed entry times keep the bytes (and the MD5) the same for the same version
                ZipEntry text = new ZipEntry("stand-in.txt");
                text.setTime(PACKAGE_TIME);
                zip.putNextEntry(text);
                zip.write(("Stand-in update package of the doctor app, version " + version + "\n")
                        .getBytes(StandardCharsets.UTF_8));
                byte[] padding = new byte[PACKAGE_PADDING];
                new Random(version.hashCode()).nextBytes(padding);
                ZipEntry entry = new ZipEntry("padding.bin");
                entry.setTime(PACKAGE_TIME);
                entry.setMethod(ZipEntry.STORED);
                entry.setSize(padding.length);
                CRC32 crc = new CRC32();
                crc.update(padding);
                entry.setCrc(crc.getValue());
                zip.putNextEntry(entry);
                zip.write(padding);
            }
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Helpers

    private static String origin(BackendServer server) {
        return "http://127.0.0.1:" + server.port();
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text == null ? "" : text, "UTF-8");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String escape(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** One part of a multipart/form-data body. */
    static final class Part {
        String fileName;
        String contentType;
        byte[] data;

        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    /** The parts of the request's multipart/form-data body by field name (none for other bodies). */
    static Map<String, Part> multipart(BackendServer.Request request) {
        Map<String, Part> parts = new HashMap<>();
        String type = request.contentType;
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (type == null || !type.startsWith("multipart/form-data") || at < 0) {
            return parts;
        }
        String boundary = type.substring(at + "boundary=".length()).replace("\"", "").split(";")[0].trim();
        // ISO-8859-1 maps each byte to one char, so indexes in the text are byte offsets.
        String body = new String(request.body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int start = body.indexOf(delimiter);
        while (start >= 0) {
            int headerStart = start + delimiter.length();
            if (body.startsWith("--", headerStart)) {
                break;
            }
            headerStart += 2; // CRLF after the delimiter
            int headerEnd = body.indexOf("\r\n\r\n", headerStart);
            int next = body.indexOf("\r\n" + delimiter, headerEnd);
            if (headerEnd < 0 || next < 0) {
                break;
            }
            Part part = new Part();
            String name = null;
            for (String line : new String(body.substring(headerStart, headerEnd).getBytes(StandardCharsets.ISO_8859_1),
                    StandardCharsets.UTF_8).split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    name = attribute(line, "name");
                    part.fileName = attribute(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    part.contentType = line.substring("content-type:".length()).trim();
                }
            }
            part.data = body.substring(headerEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
            if (name != null) {
                parts.put(name, part);
            }
            start = next + 2;
        }
        return parts;
    }

    private static String attribute(String header, String name) {
        for (String piece : header.split(";")) {
            piece = piece.trim();
            if (piece.startsWith(name + "=")) {
                return piece.substring(name.length() + 1).replace("\"", "");
            }
        }
        return null;
    }
}
