/*
 * Stand-in for Winamp, the Windows music player that player/WinAmpMgr drives, for running the jukebox off
 * Windows. It makes no sound. One source, built twice (README, "Stand-ins"):
 * - libAmp.so, the JNI library WinAmpMgr loads: its nine natives, which on Windows send Winamp window
 *   messages, here read and change the player's state;
 * - winamp.exe, the program WinAmpMgr runs: with no argument it starts Winamp, with a song's path (in quotes,
 *   as WinAmpMgr passes it) it plays that song.
 * Both keep the player's state in winamp.state beside them: the process id of the running winamp.exe, the
 * volume (0..255), the song's length in ms (counted from the file's MPEG Layer III frames), the clock time
 * its position 0 stands for, the position it is paused at (-1: not paused), stopped (1 or 0), and the file.
 * The first winamp.exe stays running as Winamp until closeWinAmp or a kill (taskkill /F /IM winamp.exe); a
 * later one hands its song to it and ends. While no winamp.exe runs, the natives answer 0, as messages to a
 * Winamp that is not running do.
 */
#define _GNU_SOURCE
#include <dlfcn.h>
#include <fcntl.h>
#include <jni.h>
#include <libgen.h>
#include <limits.h>
#include <signal.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/file.h>
#include <time.h>
#include <unistd.h>

#define STOPPED 0
#define PLAYING 1
#define PAUSED 3

struct state {
    long pid, volume, length, start, paused, stopped;
    char file[PATH_MAX];
};

static char state_file[PATH_MAX];

static long now_ms(void) {
    struct timespec t;
    clock_gettime(CLOCK_MONOTONIC, &t);
    return t.tv_sec * 1000L + t.tv_nsec / 1000000L;
}

/* Opens and locks the state file beside this library or program, and reads it into s; -1 if it can't. */
static int open_state(struct state *s) {
    if (!state_file[0]) {
        Dl_info info;
        char dir[PATH_MAX];
        if (!dladdr((void *) open_state, &info) || !info.dli_fname) return -1;
        snprintf(dir, sizeof dir, "%s", info.dli_fname);
        snprintf(state_file, sizeof state_file, "%s/winamp.state", dirname(dir));
    }
    int fd = open(state_file, O_RDWR | O_CREAT, 0644);
    if (fd < 0) return -1;
    flock(fd, LOCK_EX);
    char text[PATH_MAX + 256], *line, *rest;
    ssize_t n = pread(fd, text, sizeof text - 1, 0);
    text[n > 0 ? n : 0] = 0;
    memset(s, 0, sizeof *s);
    s->volume = 255;
    s->paused = -1;
    s->stopped = 1;
    for (line = strtok_r(text, "\n", &rest); line; line = strtok_r(NULL, "\n", &rest)) {
        char *value = strchr(line, ' ');
        if (!value) continue;
        *value++ = 0;
        if (!strcmp(line, "file")) snprintf(s->file, sizeof s->file, "%s", value);
        else if (!strcmp(line, "pid")) s->pid = atol(value);
        else if (!strcmp(line, "volume")) s->volume = atol(value);
        else if (!strcmp(line, "length")) s->length = atol(value);
        else if (!strcmp(line, "start")) s->start = atol(value);
        else if (!strcmp(line, "paused")) s->paused = atol(value);
        else if (!strcmp(line, "stopped")) s->stopped = atol(value);
    }
    return fd;
}

/* Writes s back when changed, and unlocks. */
static void close_state(int fd, const struct state *s, int changed) {
    if (changed) {
        char text[PATH_MAX + 256];
        int n = snprintf(text, sizeof text, "pid %ld\nvolume %ld\nlength %ld\nstart %ld\npaused %ld\nstopped %ld\nfile %s\n",
                s->pid, s->volume, s->length, s->start, s->paused, s->stopped, s->file);
        if (ftruncate(fd, 0) == 0 && pwrite(fd, text, n, 0) != n) perror(state_file);
    }
    close(fd);
}

/* Whether the winamp.exe that s names is running (not ended, nor a zombie left by a kill). */
static int running(const struct state *s) {
    char path[64], name[32], state = 0;
    snprintf(path, sizeof path, "/proc/%ld/stat", s->pid);
    FILE *stat = s->pid > 0 ? fopen(path, "r") : NULL;
    int found = stat && fscanf(stat, "%*d (%31[^)]) %c", name, &state) == 2;
    if (stat) fclose(stat);
    return found && !strcmp(name, "winamp.exe") && state != 'Z';
}

static long position(const struct state *s) {
    return s->paused >= 0 ? s->paused : now_ms() - s->start;
}

static int status(const struct state *s) {
    if (!s->file[0] || s->stopped || position(s) >= s->length) return STOPPED;
    return s->paused >= 0 ? PAUSED : PLAYING;
}

/* The length in ms of an MPEG Layer III file: its frames' samples, after any ID3v2 tag; 0 if unreadable. */
static long song_length(const char *path) {
    static const int kbps[2][16] = {
        {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 0},
        {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160, 0}};
    static const int hz[4] = {44100, 48000, 32000, 0};
    unsigned char h[10];
    long pos = 0;
    double ms = 0;
    FILE *f = fopen(path, "rb");
    if (!f) return 0;
    if (fread(h, 1, 10, f) == 10 && !memcmp(h, "ID3", 3))
        pos = 10 + ((h[6] & 0x7f) << 21 | (h[7] & 0x7f) << 14 | (h[8] & 0x7f) << 7 | (h[9] & 0x7f)) + (h[5] & 0x10 ? 10 : 0);
    while (fseek(f, pos, SEEK_SET) == 0 && fread(h, 1, 4, f) == 4) {
        int version = (h[1] >> 3) & 3;              /* 3 MPEG-1, 2 MPEG-2, 0 MPEG-2.5 */
        int layer3 = ((h[1] >> 1) & 3) == 1;
        int rate = hz[(h[2] >> 2) & 3] >> (version == 3 ? 0 : version == 2 ? 1 : 2);
        int bitrate = kbps[version != 3][h[2] >> 4];
        if (h[0] != 0xFF || (h[1] & 0xE0) != 0xE0 || version == 1 || !layer3 || !rate || !bitrate) {
            pos++;                                   /* not a frame header: look on */
            continue;
        }
        int samples = version == 3 ? 1152 : 576;
        pos += samples / 8 * bitrate * 1000 / rate + ((h[2] >> 1) & 1);
        ms += samples * 1000.0 / rate;
    }
    fclose(f);
    return (long) ms;
}

enum message { ISPLAYING, GETOUTPUTTIME, GETLENGTH, DELETE, JUMPTOTIME, CLOSE, PAUSE, STOP, SETVOLUME };

/* Sends the running Winamp one message, as SendMessage does on Windows: answers from the state and keeps
 * what the message changes. */
static int send_message(enum message message, long arg) {
    struct state s;
    int fd = open_state(&s), answer = 0, changed = 0;
    if (fd < 0) return 0;
    if (running(&s)) {
        int now = status(&s);
        changed = 1;
        switch (message) {
        case ISPLAYING:             /* 1 playing, 3 paused, 0 stopped */
            answer = now;
            changed = 0;
            break;
        case GETOUTPUTTIME:         /* the position in ms, -1 when not playing */
            answer = now == STOPPED ? -1 : (int) position(&s);
            changed = 0;
            break;
        case GETLENGTH:             /* the length in seconds, -1 with no song */
            answer = s.file[0] ? (int) ((s.length + 500) / 1000) : -1;
            changed = 0;
            break;
        case DELETE:                /* empties the playlist */
            s.file[0] = 0;
            s.length = 0;
            /* fall through */
        case STOP:                  /* the Stop button */
            s.stopped = 1;
            s.paused = -1;
            break;
        case CLOSE:                 /* WM_CLOSE: Winamp ends */
            kill(s.pid, SIGTERM);
            s.pid = 0;
            s.stopped = 1;
            s.paused = -1;
            break;
        case JUMPTOTIME:            /* to the given second; -1 when not playing */
            if (now == STOPPED) answer = -1, changed = 0;
            else if (s.paused >= 0) s.paused = arg * 1000;
            else s.start = now_ms() - arg * 1000;
            break;
        case PAUSE:                 /* the Pause button: pauses a playing song, resumes a paused one */
            if (now == PLAYING) s.paused = now_ms() - s.start;
            else if (now == PAUSED) s.start = now_ms() - s.paused, s.paused = -1;
            else changed = 0;
            break;
        case SETVOLUME:             /* 0..255 */
            s.volume = arg < 0 ? 0 : arg > 255 ? 255 : arg;
            break;
        }
    }
    close_state(fd, &s, changed);
    return answer;
}

#define NATIVE(name) JNIEXPORT jint JNICALL Java_com_talsarel_jukeanator_player_WinAmpMgr_##name

NATIVE(getWinAmpStatus)(JNIEnv *env, jobject self) { return send_message(ISPLAYING, 0); }
NATIVE(getWinAmpOutputTime)(JNIEnv *env, jobject self) { return send_message(GETOUTPUTTIME, 0); }
NATIVE(getWinAmpSongLength)(JNIEnv *env, jobject self) { return send_message(GETLENGTH, 0); }
NATIVE(clearWinAmpPlayList)(JNIEnv *env, jobject self) { return send_message(DELETE, 0); }
NATIVE(setWinAmpJumpToTime)(JNIEnv *env, jobject self, jint seconds) { return send_message(JUMPTOTIME, seconds); }
NATIVE(closeWinAmp)(JNIEnv *env, jobject self) { return send_message(CLOSE, 0); }
NATIVE(pressPauseWinAmp)(JNIEnv *env, jobject self) { return send_message(PAUSE, 0); }
NATIVE(pressStopWinAmp)(JNIEnv *env, jobject self) { return send_message(STOP, 0); }
NATIVE(setWinAmpVolume)(JNIEnv *env, jobject self, jint volume) { return send_message(SETVOLUME, volume); }

/* winamp.exe [song]: starts Winamp if none is running, and plays the song if one is given. */
int main(int argc, char **argv) {
    char self[PATH_MAX];
    ssize_t n = readlink("/proc/self/exe", self, sizeof self - 1);
    if (n < 0) return 1;
    self[n] = 0;
    snprintf(state_file, sizeof state_file, "%s/winamp.state", dirname(self));

    struct state s;
    int fd = open_state(&s);
    if (fd < 0) return 1;
    int host = !running(&s);
    if (host) {
        s.pid = getpid();
        s.stopped = 1;
        s.paused = -1;
        s.length = 0;
        s.file[0] = 0;
    }
    if (argc > 1) {
        size_t len = strlen(argv[1]);
        if (len >= 2 && argv[1][0] == '"' && argv[1][len - 1] == '"') {
            argv[1][len - 1] = 0;
            argv[1]++;
        }
        snprintf(s.file, sizeof s.file, "%s", argv[1]);
        s.length = song_length(s.file);
        s.start = now_ms();
        s.paused = -1;
        s.stopped = 0;
    }
    close_state(fd, &s, 1);

    /* Winamp itself: runs until closeWinAmp or a kill. */
    while (host) {
        sleep(1);
        if ((fd = open_state(&s)) < 0) break;
        host = s.pid == getpid();
        close_state(fd, &s, 0);
    }
    return 0;
}
