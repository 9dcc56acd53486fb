/*
 * Stand-in for the game's native OpenGL ES renderer (librenderer), which is not part of this
 * project. It draws nothing. It keeps the scene state that the Java side sets and reads back:
 * numbered groups and their objects, transforms, visibility, parameters, mesh bounds and texture
 * slots, and it computes the few values the game asks for (object size, torpedo head position,
 * a ship's footprint, point-in-footprint collision, the periscope's degree text).
 */
#include <jni.h>
#include <math.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define FN(name) Java_quaneren_games_torpedoattack3dfree_GameActivity_##name

/* RendererClass.objParam and scParam ordinals used here. */
enum { OP_TEXT = 6, OP_SIZE = 3, OP_ANGLE = 30, OP_DISTANCE = 31, OP_XZ_DISTANCE = 36,
       OP_XZ_COORD = 37, OP_COUNT = 40, SC_ROTATING = 8, SC_COUNT = 9 };
/* RendererClass.Actions and objTypes ordinals. */
enum { A_TRANSLATE = 1, A_ROTATE = 2, A_SCALE = 3, OT_RENMAN = 0 };

typedef struct { float *f; int nf; int *i; int ni; char *c; } Param;
typedef struct { Param p[OP_COUNT]; int tex[3]; int hasMesh; float min[3], max[3]; } Obj;
typedef struct { int type; int visible; float t[3], r[3], s[3]; Obj *objs; int nobj; } Group;
typedef struct { int loaded; int width, height; } Tex;

static Group *groups;
static int ngroups;
static Param scene[SC_COUNT];
static Tex *texs;
static int ntex;

static void clearParam(Param *p) {
    free(p->f); free(p->i); free(p->c);
    memset(p, 0, sizeof(*p));
}

static void clearScene(void) {
    for (int g = 0; g < ngroups; g++) {
        for (int o = 0; o < groups[g].nobj; o++)
            for (int k = 0; k < OP_COUNT; k++) clearParam(&groups[g].objs[o].p[k]);
        free(groups[g].objs);
    }
    free(groups);
    groups = NULL;
    ngroups = 0;
    for (int k = 0; k < SC_COUNT; k++) clearParam(&scene[k]);
}

static Group *group(int g) { return (g >= 0 && g < ngroups) ? &groups[g] : NULL; }

static Obj *object(int g, int o) {
    Group *gr = group(g);
    return (gr && o >= 0 && o < gr->nobj) ? &gr->objs[o] : NULL;
}

static int addObject(Group *gr) {
    Obj *objs = realloc(gr->objs, (gr->nobj + 1) * sizeof(Obj));
    if (!objs) return -1;
    gr->objs = objs;
    memset(&objs[gr->nobj], 0, sizeof(Obj));
    return gr->nobj++;
}

/* The parameter slot that (g, o, param) names: a scene parameter for group -1. */
static Param *param(int g, int o, int k) {
    if (g == -1) return (k >= 0 && k < SC_COUNT) ? &scene[k] : NULL;
    Obj *ob = object(g, o);
    return (ob && k >= 0 && k < OP_COUNT) ? &ob->p[k] : NULL;
}

static float firstF(Param *p, int idx, int *ok) {
    if (!p || p->nf <= idx) { *ok = 0; return 0; }
    return p->f[idx];
}

static jfloatArray floats(JNIEnv *env, const float *v, int n) {
    jfloatArray a = (*env)->NewFloatArray(env, n);
    if (a) (*env)->SetFloatArrayRegion(env, a, 0, n, v);
    return a;
}

static float readF(const unsigned char *b) {
    unsigned int u = b[0] | (b[1] << 8) | (b[2] << 16) | ((unsigned int) b[3] << 24);
    float f;
    memcpy(&f, &u, 4);
    return f;
}

JNIEXPORT void JNICALL FN(jniCreateScene)(JNIEnv *env, jclass c) { clearScene(); }

JNIEXPORT void JNICALL FN(jniDestroyScene)(JNIEnv *env, jclass c) { clearScene(); }

/* Every type but otRenMan is one primitive, which is its object 0. */
JNIEXPORT jint JNICALL FN(jniCreateDrawObj)(JNIEnv *env, jclass c, jint type) {
    Group *gs = realloc(groups, (ngroups + 1) * sizeof(Group));
    if (!gs) return -1;
    groups = gs;
    Group *gr = &groups[ngroups];
    memset(gr, 0, sizeof(*gr));
    gr->type = type;
    gr->visible = 1;
    gr->s[0] = gr->s[1] = gr->s[2] = 1;
    if (type != OT_RENMAN && addObject(gr) < 0) return -1;
    return ngroups++;
}

JNIEXPORT jint JNICALL FN(jniAddRender)(JNIEnv *env, jclass c, jint g, jboolean isPattern,
                                        jint corner, jint kind) {
    Group *gr = group(g);
    return gr ? addObject(gr) : -1;
}

JNIEXPORT jboolean JNICALL FN(jniSetTransform)(JNIEnv *env, jclass c, jint g, jint action,
                                               jfloatArray value) {
    Group *gr = group(g);
    if (!gr || !value || (*env)->GetArrayLength(env, value) < 3) return JNI_FALSE;
    float *dst = action == A_TRANSLATE ? gr->t : action == A_ROTATE ? gr->r
               : action == A_SCALE ? gr->s : NULL;
    if (!dst) return JNI_FALSE;
    (*env)->GetFloatArrayRegion(env, value, 0, 3, dst);
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL FN(jniSetVisible)(JNIEnv *env, jclass c, jint g, jboolean value) {
    Group *gr = group(g);
    if (!gr) return JNI_FALSE;
    gr->visible = value;
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL FN(jniSetParamF)(JNIEnv *env, jclass c, jint g, jint o, jint k,
                                            jfloatArray value) {
    Param *p = param(g, o, k);
    if (!p || !value) return JNI_FALSE;
    int n = (*env)->GetArrayLength(env, value);
    float *f = malloc((n ? n : 1) * sizeof(float));
    if (!f) return JNI_FALSE;
    (*env)->GetFloatArrayRegion(env, value, 0, n, f);
    free(p->f);
    p->f = f;
    p->nf = n;
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL FN(jniSetParamI)(JNIEnv *env, jclass c, jint g, jint o, jint k,
                                            jintArray value) {
    Param *p = param(g, o, k);
    if (!p || !value) return JNI_FALSE;
    int n = (*env)->GetArrayLength(env, value);
    int *v = malloc((n ? n : 1) * sizeof(int));
    if (!v) return JNI_FALSE;
    (*env)->GetIntArrayRegion(env, value, 0, n, (jint *) v);
    free(p->i);
    p->i = v;
    p->ni = n;
    return JNI_TRUE;
}

static int setText(Param *p, const char *s) {
    char *copy = strdup(s);
    if (!copy) return 0;
    free(p->c);
    p->c = copy;
    return 1;
}

JNIEXPORT jboolean JNICALL FN(jniSetParamC)(JNIEnv *env, jclass c, jint g, jint o, jint k,
                                            jstring value) {
    Param *p = param(g, o, k);
    if (!p || !value) return JNI_FALSE;
    const char *s = (*env)->GetStringUTFChars(env, value, NULL);
    if (!s) return JNI_FALSE;
    int ok = setText(p, s);
    (*env)->ReleaseStringUTFChars(env, value, s);
    return ok ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jfloatArray JNICALL FN(jniGetParamF)(JNIEnv *env, jclass c, jint g, jint o, jint k) {
    Obj *ob = object(g, o);
    if (!ob) return NULL;
    if (k == OP_SIZE) {
        if (!ob->hasMesh) return NULL;
        float v[3];
        for (int i = 0; i < 3; i++) v[i] = ob->max[i] - ob->min[i];
        return floats(env, v, 3);
    }
    if (k == OP_XZ_DISTANCE) {
        /* The torpedo head, from the periscope at the origin: angle 0 runs along -z. */
        int ok = 1;
        float a = firstF(&ob->p[OP_ANGLE], 0, &ok) * (float) M_PI / 180.0f;
        float d = firstF(&ob->p[OP_DISTANCE], 0, &ok);
        if (!ok) return NULL;
        float v[2] = { d * sinf(a), -d * cosf(a) };
        return floats(env, v, 2);
    }
    if (k == OP_XZ_COORD) {
        /* Object 0's x-z bounds, scaled, turned by the group's y rotation and moved. */
        Group *gr = group(g);
        Obj *body = &gr->objs[0];
        if (!body->hasMesh) return NULL;
        float a = gr->r[1] * (float) M_PI / 180.0f, ca = cosf(a), sa = sinf(a);
        float xs[4] = { body->min[0], body->max[0], body->max[0], body->min[0] };
        float zs[4] = { body->min[2], body->min[2], body->max[2], body->max[2] };
        float v[8];
        for (int i = 0; i < 4; i++) {
            float x = xs[i] * gr->s[0], z = zs[i] * gr->s[2];
            v[2 * i] = x * ca + z * sa + gr->t[0];
            v[2 * i + 1] = -x * sa + z * ca + gr->t[2];
        }
        return floats(env, v, 8);
    }
    return NULL;
}

/* Vertices are little-endian float32 x, y, z; indices little-endian uint16. */
JNIEXPORT jboolean JNICALL FN(jniLoadResource)(JNIEnv *env, jclass c, jint g, jint o,
                                               jbyteArray vv, jint vlen, jbyteArray ii, jint ilen,
                                               jboolean isPattern, jint corner) {
    Obj *ob = object(g, o);
    if (!ob || !vv || !ii || vlen <= 0 || ilen <= 0 || vlen % 12 || ilen % 2
        || vlen > (*env)->GetArrayLength(env, vv) || ilen > (*env)->GetArrayLength(env, ii))
        return JNI_FALSE;
    unsigned char *v = malloc(vlen), *ix = malloc(ilen);
    int ok = v && ix;
    if (ok) {
        (*env)->GetByteArrayRegion(env, vv, 0, vlen, (jbyte *) v);
        (*env)->GetByteArrayRegion(env, ii, 0, ilen, (jbyte *) ix);
        int nv = vlen / 12;
        for (int i = 0; i < ilen / 2 && ok; i++)
            if ((ix[2 * i] | (ix[2 * i + 1] << 8)) >= nv) ok = 0;
        for (int i = 0; i < nv && ok; i++)
            for (int k = 0; k < 3; k++) {
                float f = readF(v + 12 * i + 4 * k);
                if (i == 0 || f < ob->min[k]) ob->min[k] = f;
                if (i == 0 || f > ob->max[k]) ob->max[k] = f;
            }
        ob->hasMesh = ok;
    }
    free(v);
    free(ix);
    return ok ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jboolean JNICALL FN(jniInitShader)(JNIEnv *env, jclass c, jint g, jint o,
                                             jstring vertexShader, jstring fragmentShader) {
    return object(g, o) ? JNI_TRUE : JNI_FALSE;
}

static int texReady(int t) { return t >= 0 && t < ntex && texs[t].loaded; }

JNIEXPORT jboolean JNICALL FN(jniSetTexToObj)(JNIEnv *env, jclass c, jint g, jint o, jint t0,
                                              jint t1, jint t2) {
    Obj *ob = object(g, o);
    if (!ob || !texReady(t0) || !texReady(t1) || !texReady(t2)) return JNI_FALSE;
    ob->tex[0] = t0;
    ob->tex[1] = t1;
    ob->tex[2] = t2;
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL FN(jniCreateTexObj)(JNIEnv *env, jclass c, jint count) {
    if (count <= 0) return JNI_FALSE;
    Tex *t = calloc(count, sizeof(Tex));
    if (!t) return JNI_FALSE;
    free(texs);
    texs = t;
    ntex = count;
    return JNI_TRUE;
}

/* One texture's ARGB pixels, width a row. */
JNIEXPORT jboolean JNICALL FN(jniTextureE)(JNIEnv *env, jclass c, jint t, jintArray pixels,
                                           jint width) {
    if (t < 0 || t >= ntex || !pixels || width <= 0) return JNI_FALSE;
    int n = (*env)->GetArrayLength(env, pixels);
    if (n == 0 || n % width) return JNI_FALSE;
    texs[t].loaded = 1;
    texs[t].width = width;
    texs[t].height = n / width;
    return JNI_TRUE;
}

/* Whether the point (x, z) lies inside the quadrilateral of four (x, z) corners. */
JNIEXPORT jboolean JNICALL FN(jniIsCollision)(JNIEnv *env, jclass c, jfloatArray xz,
                                              jfloatArray coord) {
    if (!xz || !coord || (*env)->GetArrayLength(env, xz) < 2
        || (*env)->GetArrayLength(env, coord) < 8)
        return JNI_FALSE;
    float p[2], q[8];
    (*env)->GetFloatArrayRegion(env, xz, 0, 2, p);
    (*env)->GetFloatArrayRegion(env, coord, 0, 8, q);
    int inside = 0;
    for (int i = 0, j = 3; i < 4; j = i++) {
        float xi = q[2 * i], zi = q[2 * i + 1], xj = q[2 * j], zj = q[2 * j + 1];
        if ((zi > p[1]) != (zj > p[1]) && p[0] < (xj - xi) * (p[1] - zi) / (zj - zi) + xi)
            inside = !inside;
    }
    return inside ? JNI_TRUE : JNI_FALSE;
}

/* The periscope's angle (scRotating, element 1) as "+00d" into the group's text. */
JNIEXPORT jboolean JNICALL FN(jniSetDegreeText)(JNIEnv *env, jclass c, jint g) {
    Obj *ob = object(g, 0);
    if (!ob) return JNI_FALSE;
    int ok = 1;
    float a = firstF(&scene[SC_ROTATING], 1, &ok);
    int d = (int) lroundf(a);
    char text[16];
    snprintf(text, sizeof(text), "%c%02dd", d < 0 ? '-' : '+', abs(d) % 100);
    return setText(&ob->p[OP_TEXT], text) ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT void JNICALL FN(jniResize)(JNIEnv *env, jclass c, jint width, jint height) {}

JNIEXPORT void JNICALL FN(jniDraw)(JNIEnv *env, jclass c) {}

JNIEXPORT void JNICALL FN(jniInit)(JNIEnv *env, jclass c) {}
