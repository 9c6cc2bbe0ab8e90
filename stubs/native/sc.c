/* Stand-in for the peer-to-peer stream engine (libsc.so) behind com.prilerio.SCClient:
 * serves a sop:// or sp:// channel as an HTTP MPEG-TS-like stream on 127.0.0.1:play_port. */
#include <jni.h>
#include <pthread.h>
#include <string.h>
#include <strings.h>
#include <unistd.h>
#include <stdlib.h>
#include <netinet/in.h>
#include <arpa/inet.h>
#include <sys/socket.h>

#define SLOTS 16
#define ERR_ADDRESS 144
#define ERR_PORT 146

typedef struct { int port, fd; volatile unsigned gen; pthread_t th; char uri[256]; } slot_t;
typedef struct { slot_t *s; unsigned gen; int fd; } client_t;

static slot_t slots[SLOTS];
static pthread_mutex_t mu = PTHREAD_MUTEX_INITIALIZER;

static void *serve_client(void *arg) {
	client_t *c = arg;
	char req[1024], pkt[188 * 8];
	int n, got = 0, cc = 0, i, j, len = strlen(c->s->uri);
	while (got < (int) sizeof req - 1 && (n = recv(c->fd, req + got, sizeof req - 1 - got, 0)) > 0) {
		req[got += n] = 0;
		if (strstr(req, "\r\n\r\n") || strstr(req, "\n\n")) break;
	}
	const char *head = "HTTP/1.0 200 OK\r\nContent-Type: video/mpeg\r\n\r\n";
	if (send(c->fd, head, strlen(head), MSG_NOSIGNAL) > 0)
		while (c->s->gen == c->gen) {
			for (i = 0; i < 8; i++) {
				char *p = pkt + 188 * i;
				p[0] = 0x47; p[1] = 0x01; p[2] = 0x00; p[3] = 0x10 | (cc++ & 0x0f);
				for (j = 4; j < 188; j++) p[j] = (j - 4) % (len + 1) < len ? c->s->uri[(j - 4) % (len + 1)] : '\n';
			}
			if (send(c->fd, pkt, sizeof pkt, MSG_NOSIGNAL) <= 0) break;
			usleep(20000);
		}
	close(c->fd);
	free(c);
	return NULL;
}

static void *serve(void *arg) {
	slot_t *s = arg;
	unsigned gen = s->gen;
	int fd;
	pthread_t t;
	while ((fd = accept(s->fd, NULL, NULL)) >= 0) {
		client_t *c = malloc(sizeof *c);
		c->s = s; c->gen = gen; c->fd = fd;
		if (pthread_create(&t, NULL, serve_client, c)) { close(fd); free(c); }
		else pthread_detach(t);
	}
	return NULL;
}

static void stop_slot(slot_t *s) {
	s->gen++;
	shutdown(s->fd, SHUT_RDWR);
	close(s->fd);
	pthread_join(s->th, NULL);
	s->port = 0;
}

static int stop_port(int port) {
	int i;
	pthread_mutex_lock(&mu);
	for (i = 0; i < SLOTS; i++)
		if (slots[i].port && (port < 0 || slots[i].port == port)) stop_slot(&slots[i]);
	pthread_mutex_unlock(&mu);
	return 0;
}

JNIEXPORT void JNICALL Java_com_prilerio_SCClient_ScInit(JNIEnv *env, jobject self, jobject ctx) {
}

JNIEXPORT jint JNICALL Java_com_prilerio_SCClient_ScStart(JNIEnv *env, jobject self, jstring juri, jint sv_port, jint play_port, jstring params) {
	const char *uri = (*env)->GetStringUTFChars(env, juri, NULL);
	int i, one = 1, ret = ERR_PORT;
	if (strncasecmp(uri, "sop://", 6) && strncasecmp(uri, "sp://", 5)) {
		(*env)->ReleaseStringUTFChars(env, juri, uri);
		return ERR_ADDRESS;
	}
	stop_port(play_port);
	pthread_mutex_lock(&mu);
	for (i = 0; i < SLOTS && slots[i].port; i++);
	if (i < SLOTS) {
		slot_t *s = &slots[i];
		struct sockaddr_in a = { .sin_family = AF_INET, .sin_port = htons(play_port) };
		a.sin_addr.s_addr = htonl(INADDR_LOOPBACK);
		s->fd = socket(AF_INET, SOCK_STREAM, 0);
		setsockopt(s->fd, SOL_SOCKET, SO_REUSEADDR, &one, sizeof one);
		strncpy(s->uri, uri, sizeof s->uri - 1);
		if (bind(s->fd, (struct sockaddr *) &a, sizeof a) || listen(s->fd, 8)
				|| pthread_create(&s->th, NULL, serve, s))
			close(s->fd);
		else {
			s->port = play_port;
			ret = 0;
		}
	}
	pthread_mutex_unlock(&mu);
	(*env)->ReleaseStringUTFChars(env, juri, uri);
	return ret;
}

JNIEXPORT jint JNICALL Java_com_prilerio_SCClient_ScStop(JNIEnv *env, jobject self, jint port) {
	return stop_port(port);
}

JNIEXPORT jint JNICALL Java_com_prilerio_SCClient_ScState(JNIEnv *env, jobject self, jint port, jint interval) {
	int i, on = 0;
	pthread_mutex_lock(&mu);
	for (i = 0; i < SLOTS; i++)
		if (slots[i].port && slots[i].port == port) on = 1;
	pthread_mutex_unlock(&mu);
	return on;
}

JNIEXPORT void JNICALL Java_com_prilerio_SCClient_ScUnInit(JNIEnv *env, jobject self) {
	stop_port(-1);
}
