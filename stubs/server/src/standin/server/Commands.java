/*
 * Part of the stand-in for the app's backend server (see BackendServer): the commands of
 * POST api/command/exec. Each answer is computed from the Store and the request.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.Function;

final class Commands {
    /** A status code and a JSON body. */
    static final class Reply {
        final int status;
        final JsonElement body;

        Reply(int status, JsonElement body) {
            this.status = status;
            this.body = body;
        }
    }

    /** How a reference table is served: its scope key, whether that key is server-only, the payload shape. */
    private static final class Spec {
        final String table;
        final String scopeKey;
        final boolean stripScope;
        final boolean wrapInList;
        final boolean incremental;

        Spec(String table, String scopeKey, boolean stripScope, boolean wrapInList, boolean incremental) {
            this.table = table;
            this.scopeKey = scopeKey;
            this.stripScope = stripScope;
            this.wrapInList = wrapInList;
            this.incremental = incremental;
        }
    }

    private final Store store;
    private final JsonObject account;
    private final String baseUrl;
    private final Function<String, String> header;

    Commands(Store store, JsonObject account, String baseUrl, Function<String, String> header) {
        this.store = store;
        this.account = account;
        this.baseUrl = baseUrl;
        this.header = header;
    }

    private int accountId() {
        return Store.intOr(account, "id", -1);
    }

    private int orgId() {
        return Store.intOr(account, "organisationId", -1);
    }

    private boolean isParent() {
        return "PARENT".equalsIgnoreCase(Store.str(account, "role"));
    }

    Reply exec(JsonObject envelope) {
        String name = Store.str(envelope, "commandName");
        JsonElement payload = Store.getCI(envelope, "payload");
        if (name == null) return error(400, "The command name is missing.", "invalid_command");
        switch (name.toLowerCase(Locale.ROOT)) {
            case "get-frameworks":
                return reference(new Spec("frameworks", "organisationId", true, false, true), envelope);
            case "get-framework-categories":
                return reference(new Spec("frameworkCategories", "organisationId", true, true, true), envelope);
            case "2bap:get-objectives-updates":
                return reference(new Spec("objectives", "schoolId", false, false, true), envelope);
            case "get-objective-levels":
                return reference(new Spec("objectiveLevels", "organisationId", true, true, true), envelope);
            case "get-organisation-users-lookup":
                return reference(new Spec("organisationUsers", "organisationId", true, false, true), envelope);
            case "2bap:get-schools-notes":
            case "get-school-notes":
                return reference(new Spec("schoolNotes", "schoolId", false, false, true), envelope);
            case "get-keyword-groups":
                return reference(new Spec("keywordGroups", "organisationId", true, false, true), envelope);
            case "get-classes":
                return reference(new Spec("classes", "organisationId", true, true, true), envelope);
            case "get-learners":
                return reference(new Spec("learners", "schoolId", false, true, true), envelope);
            case "get-organisations-settings":
                return reference(new Spec("organisationSettings", "organisationId", false, false, false), envelope);
            case "get-lookup-observation-tags":
                return schoolTags();
            case "2bap-dashboard":
                return dashboard();
            case "get-client-announcement":
                return announcement();
            case "get-sso-token":
                return ssoToken();
            case "get-observations":
                return observations(asObject(payload));
            case "get-observation-details":
                return observationDetails(envelope);
            case "get-objects-changes":
                return objectsChanges(asObject(payload));
            case "get-observation-file-upload-urls":
                return uploadUrls(payload);
            case "sync-data":
                return syncData(payload);
            case "generate-learner-observation-report":
                return report(asObject(payload));
            default:
                return error(400, "Unknown command: " + name, "unknown_command");
        }
    }

    // ---- reference data -----------------------------------------------------------------------

    private Reply reference(Spec spec, JsonObject envelope) {
        Long since = spec.incremental ? Store.parseTime(lookup(envelope, "LastUpdate")) : null;
        long now = store.tick();
        Set<Integer> ownLearners = new HashSet<>(Store.ints(account, "learnerIds"));
        JsonArray rows = new JsonArray();
        for (Store.Row row : store.table(spec.table)) {
            JsonObject data = row.data;
            if (Store.intOr(data, spec.scopeKey, -1) != orgId()) continue;
            boolean deleted = Store.bool(data, "isDeleted");
            if (isParent() && spec.table.equals("learners") && !ownLearners.contains(Store.intOr(data, "id", -1))) continue;
            if (isParent() && spec.table.equals("schoolNotes") && !Store.bool(data, "isParentVisible")) continue;
            if (since == null ? deleted : row.updated <= since) continue;
            JsonObject out = data.deepCopy();
            if (spec.stripScope) out.remove(spec.scopeKey);
            rows.add(out);
        }
        JsonElement payload = rows;
        if (spec.wrapInList) {
            JsonObject list = new JsonObject();
            list.add("list", rows);
            payload = list;
        }
        return ok(payload, now);
    }

    private Reply schoolTags() {
        JsonArray tags = new JsonArray();
        for (Store.Row row : store.table("schoolTags")) {
            if (Store.intOr(row.data, "organisationId", -1) == orgId() && !Store.bool(row.data, "isDeleted")) {
                tags.add(Store.str(row.data, "tag"));
            }
        }
        return ok(tags, store.tick());
    }

    private Reply dashboard() {
        JsonObject org = store.organisation(orgId());
        JsonObject dash = org == null ? null : org.getAsJsonObject("dashboard");
        if (dash == null) return error(404, "The organisation has no dashboard.", "not_found");
        JsonObject out = dash.deepCopy();
        out.addProperty("clientWebAppUrl", baseUrl + "/web");
        return ok(out, store.tick());
    }

    private Reply announcement() {
        JsonObject org = store.organisation(orgId());
        JsonElement message = org == null ? null : org.get("announcement");
        if (message == null || !message.isJsonObject()) return error(404, "There is no announcement.", "not_found");
        JsonObject payload = new JsonObject();
        payload.add("message", message.deepCopy());
        return ok(payload, store.tick());
    }

    private Reply ssoToken() {
        String token = Store.randomToken();
        store.ssoTokens.put(token, new long[]{accountId(), System.currentTimeMillis() + 5 * 60_000L});
        JsonObject payload = new JsonObject();
        payload.addProperty("external_token", token);
        return ok(payload, store.tick());
    }

    // ---- observations -------------------------------------------------------------------------

    /** Whether the account is concerned with the observation at all (its school, or its children). */
    private boolean concerns(JsonObject obs) {
        if (isParent()) {
            for (int id : Store.ints(obs, "learners")) {
                if (Store.ints(account, "learnerIds").contains(id)) return true;
            }
            return false;
        }
        return Store.intOr(obs, "schoolId", -1) == orgId();
    }

    /** Parents see only observations shared with them and released; teachers all of their school's. */
    private boolean visible(JsonObject obs) {
        if (!concerns(obs)) return false;
        if (!isParent()) return true;
        return Store.bool(obs, "isParentShare") && Store.bool(obs, "isParentShareReleased") && !Store.bool(obs, "isDraft");
    }

    private Reply observations(JsonObject payload) {
        JsonObject options = asObject(Store.getCI(payload, "QueryOptions"));
        int page = Math.max(1, Store.intOr(options, "Page", 1));
        int perPage = Math.max(0, Store.intOr(options, "ItemsPerPage", 0));
        boolean asc = Store.getCI(options, "Asc") == null || Store.bool(options, "Asc");
        JsonObject filter = asObject(Store.getCI(options, "Filter"));
        boolean details = Store.getCI(payload, "IncludeObjectivesAndLearners") == null
                || Store.bool(payload, "IncludeObjectivesAndLearners");

        List<Store.Observation> matching = new ArrayList<>();
        for (Store.Observation o : store.observations.values()) {
            if (o.deletedAt == 0 && visible(o.data) && matches(o.data, filter)) matching.add(o);
        }
        Comparator<Store.Observation> order = Comparator
                .comparing((Store.Observation o) -> sortTime(o.data))
                .thenComparing(o -> Store.intOr(o.data, "id", 0));
        matching.sort(asc ? order : order.reversed());

        int count = matching.size();
        int from = perPage == 0 ? 0 : Math.min(count, (page - 1) * perPage);
        int to = perPage == 0 ? count : Math.min(count, from + perPage);
        JsonArray list = new JsonArray();
        for (Store.Observation o : matching.subList(from, to)) list.add(render(o, details));

        JsonObject paging = new JsonObject();
        paging.add("filter", filter == null ? JsonNull.INSTANCE : filter);
        paging.addProperty("itemsCount", count);
        paging.addProperty("itemsPerPage", perPage);
        paging.addProperty("pageCount", perPage == 0 ? (count == 0 ? 0 : 1) : (count + perPage - 1) / perPage);
        paging.addProperty("pageIndex", page - 1);
        paging.addProperty("page", page);
        paging.addProperty("orderBy", "experienceDate");
        paging.addProperty("disableRowCounting", false);
        paging.addProperty("asc", asc);
        JsonObject out = new JsonObject();
        out.add("list", list);
        out.add("paging", paging);
        return ok(out, store.tick());
    }

    private static long sortTime(JsonObject obs) {
        Long t = Store.parseTime(Store.str(obs, "experienceDate"));
        if (t == null) t = Store.parseTime(Store.str(obs, "created"));
        return t == null ? 0L : t;
    }

    /** The request Filter's fields; an absent or empty field does not narrow the list. */
    private boolean matches(JsonObject obs, JsonObject filter) {
        if (filter == null) return true;
        List<Integer> learners = Store.ints(obs, "learners");
        List<Integer> wanted = Store.ints(filter, "learnerIds");
        if (!wanted.isEmpty() && Collections.disjoint(wanted, learners)) return false;

        List<Integer> classIds = Store.ints(filter, "classIds");
        List<String> learnerTags = Store.strings(filter, "tags");
        if (!classIds.isEmpty() || !learnerTags.isEmpty()) {
            boolean classHit = classIds.isEmpty(), tagHit = learnerTags.isEmpty();
            for (int id : learners) {
                JsonObject l = store.rowById("learners", id);
                if (l == null) continue;
                if (!Collections.disjoint(classIds, Store.ints(l, "groupIds"))) classHit = true;
                if (!Collections.disjoint(learnerTags, Store.strings(l, "tags"))) tagHit = true;
            }
            if (!classHit || !tagHit) return false;
        }

        long when = sortTime(obs);
        Long start = Store.parseTime(Store.str(filter, "startDate"));
        Long end = Store.parseTime(Store.str(filter, "endDate"));
        if (start != null && when < start) return false;
        if (end != null && when > end) return false;

        List<Integer> observers = Store.ints(filter, "ObservedBy");
        if (!observers.isEmpty() && !observers.contains(Store.intOr(obs, "observedById", Store.intOr(obs, "creatorId", -1)))) {
            return false;
        }
        List<String> obsTags = Store.strings(filter, "observationTags");
        if (!obsTags.isEmpty() && Collections.disjoint(obsTags, Store.strings(obs, "tags"))) return false;

        int framework = Store.intOr(filter, "curriculumFrameworkId", -1);
        int category = Store.intOr(filter, "categoryId", -1);
        List<Integer> levels = Store.ints(filter, "objectiveLevelIds");
        if (framework > 0 || category > 0 || !levels.isEmpty()) {
            boolean hit = false;
            for (int id : Store.ints(obs, "objectives")) {
                JsonObject o = store.rowById("objectives", id);
                if (o == null) continue;
                if (framework > 0 && Store.intOr(o, "curriculumFrameworkId", -1) != framework) continue;
                if (category > 0 && !inCategory(Store.intOr(o, "frameworkCategoryId", -1), category)) continue;
                if (!levels.isEmpty() && !levels.contains(Store.intOr(o, "objectiveLevelId", -1))) continue;
                hit = true;
            }
            if (!hit) return false;
        }
        return true;
    }

    /** The category itself or one below it (its path holds the wanted id). */
    private boolean inCategory(int categoryId, int wanted) {
        if (categoryId == wanted) return true;
        JsonObject c = store.rowById("frameworkCategories", categoryId);
        String path = c == null ? null : Store.str(c, "path");
        return path != null && path.contains("/" + wanted + "/");
    }

    /** The stored observation plus the lists computed from the reference data. */
    private JsonObject render(Store.Observation o, boolean details) {
        JsonObject out = o.data.deepCopy();
        out.add("attachments", new JsonArray());
        JsonArray learnerDetails = new JsonArray();
        JsonArray objectiveDetails = new JsonArray();
        JsonArray nextStepDetails = new JsonArray();
        if (details) {
            for (int id : Store.ints(o.data, "learners")) {
                JsonObject l = store.rowById("learners", id);
                if (l == null) continue;
                JsonObject d = new JsonObject();
                for (String key : new String[]{"id", "schoolId", "yearGroupId", "groupIds", "yearGroupName",
                        "portraitUrl", "displayName", "tags", "isDeleted"}) {
                    if (l.has(key)) d.add(key, l.get(key).deepCopy());
                }
                learnerDetails.add(d);
            }
            for (int id : Store.ints(o.data, "objectives")) addObjectiveDetail(objectiveDetails, id);
            for (int id : Store.ints(o.data, "nextStepObjectives")) addObjectiveDetail(nextStepDetails, id);
        }
        out.add("learnerDetails", learnerDetails);
        out.add("objectiveDetails", objectiveDetails);
        out.add("nextStepObjectiveDetails", nextStepDetails);
        JsonElement notes = out.get("notes");
        if (notes != null && notes.isJsonArray()) {
            for (JsonElement n : notes.getAsJsonArray()) {
                JsonObject note = n.getAsJsonObject();
                if (Store.str(note, "title") == null || Store.str(note, "title").isEmpty()) {
                    note.addProperty("title", schoolNoteTitle(Store.str(note, "key")));
                }
            }
        }
        return out;
    }

    private void addObjectiveDetail(JsonArray into, int id) {
        JsonObject o = store.rowById("objectives", id);
        if (o == null) return;
        JsonObject level = store.rowById("objectiveLevels", Store.intOr(o, "objectiveLevelId", -1));
        JsonObject d = new JsonObject();
        d.addProperty("id", id);
        d.addProperty("title", Store.str(o, "description"));
        d.addProperty("objectiveLevelName", level == null ? "" : Store.str(level, "name"));
        d.addProperty("categoriesPath", Store.str(o, "categoriesPath"));
        into.add(d);
    }

    private String schoolNoteTitle(String key) {
        for (Store.Row r : store.table("schoolNotes")) {
            if (key != null && key.equals(Store.str(r.data, "noteKey"))) return Store.str(r.data, "title");
        }
        return "";
    }

    private Reply observationDetails(JsonObject envelope) {
        String idText = lookup(envelope, "id");
        int id;
        try {
            id = idText == null ? -1 : (int) Double.parseDouble(idText);
        } catch (NumberFormatException e) {
            id = -1;
        }
        Store.Observation o = store.observations.get(id);
        if (o == null || !visible(o.data)) return error(404, "Observation " + idText + " was not found.", "not_found");
        return ok(render(o, true), store.tick());
    }

    private Reply objectsChanges(JsonObject payload) {
        Long since = Store.parseTime(Store.str(payload, "from"));
        long now = store.tick();
        JsonArray out = new JsonArray();
        JsonElement required = Store.getCI(payload, "requiredObjectChanges");
        if (required != null && required.isJsonArray()) {
            for (JsonElement r : required.getAsJsonArray()) {
                JsonObject req = r.getAsJsonObject();
                String changeType = Store.str(req, "changeType");
                String objectType = Store.str(req, "objectType");
                JsonArray ids = new JsonArray();
                if ("Observation".equalsIgnoreCase(objectType)) {
                    boolean deletes = "Delete".equalsIgnoreCase(changeType);
                    for (Store.Observation o : store.observations.values()) {
                        if (!concerns(o.data)) continue;
                        long changed = Math.max(o.updated, o.deletedAt);
                        if (since != null && changed <= since) continue;
                        // To a reader an observation goes away when it is deleted or no longer shown to it.
                        boolean gone = o.deletedAt != 0 || !visible(o.data);
                        if (deletes == gone) ids.add(Store.intOr(o.data, "id", 0));
                    }
                }
                JsonObject change = new JsonObject();
                change.addProperty("changeType", changeType);
                change.add("ids", ids);
                change.addProperty("objectType", objectType);
                out.add(change);
            }
        }
        return ok(out, now);
    }

    private Reply uploadUrls(JsonElement payload) {
        long expires = System.currentTimeMillis() + 1000L * Store.intOr(store.settings, "uploadUrlLifetimeSeconds", 3600);
        JsonArray out = new JsonArray();
        if (payload != null && payload.isJsonArray()) {
            for (JsonElement batch : payload.getAsJsonArray()) {
                JsonElement files = Store.getCI(batch.getAsJsonObject(), "files");
                if (files == null || !files.isJsonArray()) continue;
                for (JsonElement f : files.getAsJsonArray()) {
                    JsonObject file = f.getAsJsonObject();
                    String filename = Store.str(file, "filename");
                    if (filename == null) filename = "file";
                    String key = Store.randomHex(8) + "-" + filename.replaceAll("[^A-Za-z0-9._-]", "_");
                    JsonObject entry = new JsonObject();
                    entry.addProperty("sourceFilename", filename);
                    entry.addProperty("targetFilename", key);
                    entry.addProperty("replace", Store.bool(file, "replace"));
                    entry.addProperty("uploadUrl", slot(key, expires));
                    if (Store.bool(file, "includeThumbnailUrl")) {
                        entry.addProperty("uploadThUrl", slot("th" + Store.intOr(file, "thumbnailSize", 200) + "-" + key, expires));
                    }
                    out.add(entry);
                }
            }
        }
        return ok(out, store.tick());
    }

    /** Registers an upload slot and returns its signed URL on this server. */
    private String slot(String key, long expires) {
        Store.Upload upload = new Store.Upload(Store.randomHex(16), expires);
        store.uploads.put(key, upload);
        return baseUrl + "/upload/" + key + "?X-Amz-Expires=" + (expires / 1000) + "&X-Amz-Signature=" + upload.signature;
    }

    /** An upload URL of this server becomes the URL the stored file is read from. */
    private String fileUrl(String url) {
        if (url == null) return null;
        int at = url.indexOf("/upload/");
        if (at < 0) return url;
        String key = url.substring(at + "/upload/".length());
        int q = key.indexOf('?');
        if (q >= 0) key = key.substring(0, q);
        return store.uploads.containsKey(key) ? baseUrl + "/files/" + key : url;
    }

    private Reply syncData(JsonElement payload) {
        JsonArray results = new JsonArray();
        if (payload != null && payload.isJsonArray()) {
            for (JsonElement item : payload.getAsJsonArray()) {
                JsonObject entry = item.getAsJsonObject();
                JsonObject data = asObject(Store.getCI(entry, "data"));
                results.add(data == null ? syncError(400, "validation_data_missing", "The data is missing.", null)
                        : syncOne(data, Store.bool(entry, "forceUpdate")));
            }
        }
        return ok(results, store.tick());
    }

    private JsonObject syncOne(JsonObject data, boolean force) {
        int id = Store.intOr(data, "id", 0);
        String syncId = Store.str(data, "syncId");
        Store.Observation existing = id > 0 ? store.observations.get(id) : store.observationBySyncId(syncId);
        if (id > 0 && existing == null) {
            return syncError(404, "validation_observation_not_found", "Observation " + id + " does not exist.", null);
        }
        if (existing != null && (!concerns(existing.data) || (isParent() && !visible(existing.data)))) {
            return syncError(403, "validation_access_denied", "The observation belongs to another school.", null);
        }
        if (existing == null && isParent()) {
            return syncError(403, "validation_access_denied", "Parents cannot create observations.", null);
        }
        String conflictKey = Store.str(store.settings, "versionConflictErrorKey");
        if (existing != null && existing.deletedAt != 0) {
            return syncError(409, conflictKey, "The observation was deleted on the server.", existing);
        }
        int version = Store.intOr(data, "version", 0);
        if (existing != null && id > 0 && !force && version != Store.intOr(existing.data, "version", 0)) {
            return syncError(409, conflictKey, "The observation was changed by "
                    + Store.str(existing.data, "updatedByName") + " (version "
                    + Store.intOr(existing.data, "version", 0) + ", sent " + version + ").", existing);
        }
        long now = store.tick();
        Store.Observation target = existing;
        if (target == null) {
            if (Store.bool(data, "isDeleted")) {
                return syncError(404, "validation_observation_not_found", "There is no such observation to delete.", null);
            }
            target = new Store.Observation();
            int newId = store.newObservationId();
            target.data = new JsonObject();
            target.data.addProperty("id", newId);
            target.data.addProperty("version", 0);
            store.observations.put(newId, target);
        }
        int newVersion = Store.intOr(target.data, "version", 0) + 1;
        if (Store.bool(data, "isDeleted")) {
            target.data.addProperty("isDeleted", true);
            target.deletedAt = now;
        } else {
            target.data = stored(data, Store.intOr(target.data, "id", 0));
        }
        target.data.addProperty("version", newVersion);
        target.updated = now;

        JsonObject result = new JsonObject();
        for (String key : new String[]{"isParentShare", "experienceDate", "creatorId", "created", "updated",
                "parentSubmissionStatus", "updatedById", "sourceDevice", "status", "deviceSyncId", "isDeleted",
                "schoolId", "id", "version"}) {
            JsonElement v = target.data.get(key);
            if (v != null) result.add(key, v.deepCopy());
        }
        result.addProperty("filesInfo", fileCount(target.data) + " file(s)");
        JsonObject out = new JsonObject();
        out.addProperty("status", 200);
        out.add("data", result);
        out.add("errors", new JsonArray());
        return out;
    }

    private static int fileCount(JsonObject obs) {
        JsonElement files = obs.get("files");
        return files != null && files.isJsonArray() ? files.getAsJsonArray().size() : 0;
    }

    /** The request's Data as the observation responses carry it. */
    private JsonObject stored(JsonObject data, int id) {
        JsonObject d = new JsonObject();
        d.addProperty("id", id);
        for (String key : new String[]{"createdByName", "updatedByName", "isDraft", "isParentShare",
                "isParentShareReleased", "parentSubmissionStatus", "updatedById", "sourceDevice", "status",
                "schoolId", "creatorId", "observedById", "observedByName"}) {
            JsonElement v = Store.getCI(data, key);
            if (v != null && !v.isJsonNull()) d.add(key, v.deepCopy());
        }
        if (Store.intOr(d, "schoolId", 0) <= 0) d.addProperty("schoolId", orgId());
        d.addProperty("isDeleted", false);
        d.addProperty("deviceSyncId", Store.str(data, "syncId"));
        for (String key : new String[]{"experienceDate", "created", "updated"}) {
            Long t = Store.parseTime(Store.str(data, key));
            if (t != null) d.addProperty(key, Store.formatTime(t));
        }
        d.add("learners", Store.toArray(Store.ints(data, "learners")));
        d.add("objectives", Store.toArray(Store.ints(data, "objectives")));
        d.add("nextStepObjectives", Store.toArray(Store.ints(data, "nextStepObjectives")));
        d.add("tags", Store.toArray(Store.strings(data, "tags")));
        d.add("notes", copyArray(Store.getCI(data, "notes")));
        d.add("parentNotes", copyArray(Store.getCI(data, "parentNotes")));
        JsonArray files = new JsonArray();
        JsonElement sent = Store.getCI(data, "files");
        if (sent != null && sent.isJsonArray()) {
            for (JsonElement f : sent.getAsJsonArray()) {
                JsonObject file = f.getAsJsonObject().deepCopy();
                for (String key : new String[]{"url", "thUrl", "initialFileUrl", "thInitialFileUrl"}) {
                    String url = Store.str(file, key);
                    if (url != null) file.addProperty(key, fileUrl(url));
                }
                Long created = Store.parseTime(Store.str(file, "created"));
                file.remove("created");
                if (created != null) file.addProperty("created", Store.formatTime(created));
                files.add(file);
            }
        }
        d.add("files", files);
        return d;
    }

    private static JsonArray copyArray(JsonElement e) {
        return e != null && e.isJsonArray() ? e.getAsJsonArray().deepCopy() : new JsonArray();
    }

    private JsonObject syncError(int status, String key, String message, Store.Observation existing) {
        JsonObject error = new JsonObject();
        error.addProperty("key", key);
        error.addProperty("errorMessage", message);
        if (existing != null) {
            JsonObject ed = new JsonObject();
            ed.addProperty("version", Store.intOr(existing.data, "version", 0));
            ed.addProperty("isDeleted", existing.deletedAt != 0);
            ed.addProperty("updatedDate", Store.formatTime(Math.max(existing.updated, existing.deletedAt)));
            JsonElement by = existing.data.get("updatedById");
            if (by != null) ed.add("updatedById", by.deepCopy());
            ed.addProperty("updatedByName", Store.str(existing.data, "updatedByName"));
            ed.addProperty("id", Store.intOr(existing.data, "id", 0));
            error.add("errorData", ed);
        }
        JsonArray errors = new JsonArray();
        errors.add(error);
        JsonObject out = new JsonObject();
        out.addProperty("status", status);
        out.add("errors", errors);
        return out;
    }

    private Reply report(JsonObject payload) {
        List<Integer> ids = Store.ints(payload, "observations");
        List<Integer> unknown = new ArrayList<>();
        for (int id : ids) {
            Store.Observation o = store.observations.get(id);
            if (o == null || o.deletedAt != 0 || !visible(o.data)) unknown.add(id);
        }
        if (ids.isEmpty() || !unknown.isEmpty()) {
            return error(400, "Unknown observation ids: " + unknown, "validation_observation_not_found");
        }
        long now = store.tick();
        JsonObject record = new JsonObject();
        record.addProperty("reportId", store.reports.size() + 1);
        record.addProperty("accountId", accountId());
        record.add("observations", Store.toArray(ids));
        record.addProperty("requested", Store.formatTime(now));
        store.reports.add(record);
        JsonObject out = new JsonObject();
        out.addProperty("reportId", store.reports.size());
        return ok(out, now);
    }

    // ---- helpers ------------------------------------------------------------------------------

    /** A request value looked for in the payload, the envelope, its headers / params, then the HTTP headers. */
    private String lookup(JsonObject envelope, String key) {
        for (String part : new String[]{"payload", "headers", "params"}) {
            String v = Store.str(asObject(Store.getCI(envelope, part)), key);
            if (v != null) return v;
        }
        String v = Store.str(envelope, key);
        return v != null ? v : header.apply(key);
    }

    private static JsonObject asObject(JsonElement e) {
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    private static Reply ok(JsonElement payload, long timestamp) {
        JsonObject out = new JsonObject();
        out.add("payload", payload);
        out.add("timestamp", new JsonPrimitive(Store.formatTime(timestamp)));
        return new Reply(200, out);
    }

    static Reply error(int status, String message, String code) {
        JsonObject out = new JsonObject();
        out.addProperty("message", message);
        out.addProperty("errorCode", code);
        return new Reply(status, out);
    }
}
