/*
 * Receives a permission request's code, permissions and grant results.
 */
package com.prirevan.activities;

public interface PermissionResultCallback
{
	void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
