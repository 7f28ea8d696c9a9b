/*
 * Stand-in for the app's HTTP backend (not available): the NCCN guideline files, from the app's
 * NccnApi and the screens that read them (NccnIndexActivity, PdfDownloader, NccnDetailActivity,
 * NccnLeftMenuFragment, NccnSearchActivity). The app asks for them by absolute URLs on a
 * placeholder host (…/api/nccn/*.json), which BaseApi sends here; the replies are the usual
 * envelope with a BaseList {items, count}.
 *
 * - nccn/diseaseListJson.json: the guides {id, name, img_src, version, pdf_src}; pdf_src is the
 *   absolute address of the guide's PDF on this server (the app downloads it with its own client).
 * - nccn/classListJson.json (id): a guide's catalogue, {id, name, ord} per chapter, ord being the
 *   chapter's first page (0-based).
 * - nccn/solrClassJson.json (pid, start, keyword, rows): the chapters of guide pid whose name or
 *   text holds the keyword (case-insensitive), rows of them from offset start, each with content =
 *   its text with the keyword marked <em>; count is the number of all hits.
 * - nccn/pdf (id): the guide's PDF itself: a real PDF of the guide's page count, made here.
 *
 * Data: the table "nccnGuides": {id, name, img_src, version, pages, chapters [{id, name, ord,
 * text}]}. Unknown guides are refused.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class NccnEndpoints {

    private NccnEndpoints() {
    }

    static void register(BackendServer server) {
        server.route("nccn/diseaseListJson.json", NccnEndpoints::diseases);
        server.route("nccn/classListJson.json", NccnEndpoints::classes);
        server.route("nccn/solrClassJson.json", NccnEndpoints::search);
        server.route("nccn/pdf", NccnEndpoints::pdf);
    }

    static Object diseases(BackendServer.Request request) {
        JsonArray items = new JsonArray();
        for (JsonObject guide : request.store.table("nccnGuides")) {
            JsonObject item = new JsonObject();
            for (String field : new String[]{"id", "name", "img_src", "version"}) {
                item.addProperty(field, Store.text(guide, field));
            }
            item.addProperty("pdf_src", request.origin + "/api/nccn/pdf?id=" + Store.text(guide, "id"));
            items.add(item);
        }
        return list(items, items.size());
    }

    static Object classes(BackendServer.Request request) {
        JsonArray items = new JsonArray();
        for (JsonElement chapter : guide(request, "id").getAsJsonArray("chapters")) {
            items.add(chapterItem(chapter.getAsJsonObject()));
        }
        return list(items, items.size());
    }

    static Object search(BackendServer.Request request) {
        JsonObject guide = guide(request, "pid");
        String keyword = request.required("keyword", "请输入关键字");
        int start = Math.max(request.intParam("start", 0), 0);
        int rows = Math.max(request.intParam("rows", 10), 1);
        String lower = keyword.toLowerCase(Locale.ROOT);
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement element : guide.getAsJsonArray("chapters")) {
            JsonObject chapter = element.getAsJsonObject();
            String text = Store.text(chapter, "text");
            if (Store.text(chapter, "name").toLowerCase(Locale.ROOT).contains(lower)
                    || (text != null && text.toLowerCase(Locale.ROOT).contains(lower))) {
                JsonObject hit = chapterItem(chapter);
                hit.addProperty("content", mark(text == null ? Store.text(chapter, "name") : text, keyword));
                hits.add(hit);
            }
        }
        JsonArray items = new JsonArray();
        for (int i = start; i < hits.size() && i < start + rows; i++) {
            items.add(hits.get(i));
        }
        return list(items, hits.size());
    }

    static Object pdf(BackendServer.Request request) {
        JsonObject guide = guide(request, "id");
        return new BackendServer.Raw("application/pdf",
                pdf("NCCN guideline " + Store.text(guide, "id"), guide.get("pages").getAsInt()));
    }

    private static JsonObject guide(BackendServer.Request request, String param) {
        JsonObject guide = request.store.find("nccnGuides", "id", request.required(param, "缺少指南编号"));
        if (guide == null) {
            throw BackendServer.ApiException.refuse("指南不存在");
        }
        return guide;
    }

    private static JsonObject chapterItem(JsonObject chapter) {
        JsonObject item = new JsonObject();
        item.addProperty("id", Store.text(chapter, "id"));
        item.addProperty("name", Store.text(chapter, "name"));
        item.addProperty("ord", chapter.get("ord").getAsInt());
        return item;
    }

    private static JsonObject list(JsonArray items, int count) {
        JsonObject result = new JsonObject();
        result.add("items", items);
        result.addProperty("count", count);
        return result;
    }

    /** The text with every occurrence of the keyword (any case) wrapped in <em>. */
    private static String mark(String text, String keyword) {
        StringBuilder sb = new StringBuilder();
        String lower = text.toLowerCase(Locale.ROOT);
        String key = keyword.toLowerCase(Locale.ROOT);
        int from = 0;
        int at;
        while ((at = lower.indexOf(key, from)) >= 0) {
            sb.append(text, from, at).append("<em>").append(text, at, at + key.length()).append("</em>");
            from = at + key.length();
        }
        return sb.append(text.substring(from)).toString();
    }

    /**
     * A valid PDF 1.4 file of the given number of A4 pages, each showing the title and its page
     * number (Helvetica, so the title must be plain ASCII).
     */
    static byte[] pdf(String title, int pages) {
        List<String> objects = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        int font = 3 + 2 * pages;
        for (int i = 0; i < pages; i++) {
            kids.append(3 + 2 * i).append(" 0 R ");
        }
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add("<< /Type /Pages /Kids [" + kids.toString().trim() + "] /Count " + pages + " >>");
        for (int i = 0; i < pages; i++) {
            String text = "BT /F1 24 Tf 72 770 Td (" + title + ") Tj 0 -40 Td (Page " + (i + 1) + " of " + pages
                    + ") Tj ET";
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents " + (4 + 2 * i)
                    + " 0 R /Resources << /Font << /F1 " + font + " 0 R >> >> >>");
            objects.add("<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream");
        }
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        List<Integer> offsets = new ArrayList<>();
        write(out, "%PDF-1.4\n");
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(out.size());
            write(out, (i + 1) + " 0 obj\n" + objects.get(i) + "\nendobj\n");
        }
        int xref = out.size();
        StringBuilder table = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
        for (int offset : offsets) {
            table.append(String.format(Locale.ROOT, "%010d 00000 n \n", offset));
        }
        table.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        write(out, table.toString());
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.US_ASCII);
        out.write(bytes, 0, bytes.length);
    }
}
