// Stand-in for the image loader's MD5 disk-cache file namer (called under its obfuscated name): Universal Image Loader's own.
package com.a.a.a.a.b;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

public class c extends Md5FileNameGenerator {
}
