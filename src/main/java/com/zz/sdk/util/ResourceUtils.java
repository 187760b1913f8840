/*
 * Maps an SDK resource id to the host app's resource of the same type and name. It reads the name
 * and type of the id, looks them up in the context's package, and keeps the original id when no
 * match exists.
 */
package com.zz.sdk.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * Resolves one of the SDK's resource ids to the resource of the same name in the host app, so a
 * game that merges the SDK's resources into its own package finds them under its ids.
 */
public class ResourceUtils {

	public static int resolveId(Context context, int id) {
		Resources resources = context.getResources();
		int resolved = resources.getIdentifier(resources.getResourceEntryName(id),
				resources.getResourceTypeName(id), context.getPackageName());
		// getIdentifier answers 0 when the host package has no such resource.
		return resolved != 0 ? resolved : id;
	}
}
